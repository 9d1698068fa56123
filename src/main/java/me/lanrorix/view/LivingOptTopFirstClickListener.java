package me.lanrorix.view;

import android.view.View;

/**
 * Forwards clicks to the layout's listener as onReport, and ignores them while no listener is set.
 */
class LivingOptTopFirstClickListener implements View.OnClickListener {
  final LivingOptTopLayout layout;

  LivingOptTopFirstClickListener(LivingOptTopLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    // This button maps to onReport.
    if (layout.listener != null) {
      layout.listener.onReport();
    }
  }
}
