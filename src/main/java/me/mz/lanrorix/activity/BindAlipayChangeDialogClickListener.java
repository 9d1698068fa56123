/*
 * Button handler for the change-success dialog. It dismisses the dialog, then reaches the activity
 * through the callback to set RESULT_OK and finish it.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.content.DialogInterface;

class BindAlipayChangeDialogClickListener implements DialogInterface.OnClickListener {
  final BindAlipayChangeCallback callback;

  BindAlipayChangeDialogClickListener(BindAlipayChangeCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    callback.changeActivity.setResult(Activity.RESULT_OK);
    callback.changeActivity.finish();
  }
}
