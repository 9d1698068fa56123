/*
 * Relays a button click to the builder's negative listener, passing the dialog and
 * BUTTON_NEGATIVE, and does nothing when none is set.
 */
package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

class OptDialogNegativeListener implements View.OnClickListener {
  final OptDialog.Builder builder;
  final OptDialog dialog;

  OptDialogNegativeListener(OptDialog.Builder builder, OptDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The builder's listener is read at click time, so a listener assigned after this object was
    // made still receives the click.
    if (builder.negativeListener != null) {
      builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
  }
}
