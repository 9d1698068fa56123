/*
 * Relays a button click to the builder's positive listener, passing the dialog and
 * BUTTON_POSITIVE, and does nothing when none is set.
 */
package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

class OptDialogPositiveListener implements View.OnClickListener {
  final OptDialog.Builder builder;
  final OptDialog dialog;

  OptDialogPositiveListener(OptDialog.Builder builder, OptDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The builder's listener is read at click time, so a listener assigned after this object was
    // made still receives the click.
    if (builder.positiveListener != null) {
      builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
  }
}
