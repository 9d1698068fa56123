/*
 * Handles the result of the account-change request. Success shows a confirmation dialog whose
 * button, through BindAlipayChangeDialogClickListener, finishes with RESULT_OK. Failure shows an
 * error window and leaves the screen open.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.utils.DialogUtils;
import me.mz.net.api.ApiCallback;

class BindAlipayChangeCallback implements ApiCallback {
  final BindAlipayChangeActivity changeActivity;

  BindAlipayChangeCallback(BindAlipayChangeActivity activity) {
    changeActivity = activity;
  }

  @Override
  public void onSuccess(Object msg) {
    DialogUtils.showSetNumberSuccessDialog(changeActivity, new BindAlipayChangeDialogClickListener(this));
  }

  @Override
  public void onFailed(int code, String msg) {
    changeActivity.showWindow(false, "支付宝账号更换失败");
  }
}
