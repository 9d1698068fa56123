/*
 * Forwards a click to the layout's listener as onProgress(2); nothing happens while the layout has
 * no listener.
 */
package me.lanrorix.view;

import android.view.View;

class LivingOptTopSecondClickListener implements View.OnClickListener {
  final LivingOptTopLayout layout;

  LivingOptTopSecondClickListener(LivingOptTopLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    if (layout.listener != null) {
      layout.listener.onProgress(2);
    }
  }
}
