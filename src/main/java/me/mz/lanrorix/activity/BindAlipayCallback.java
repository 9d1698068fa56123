/*
 * Handles the result of the binding request. Success returns RESULT_OK to the caller and closes
 * the screen. Failure keeps the screen open and shows an error window.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;

import me.mz.net.api.ApiCallback;

class BindAlipayCallback implements ApiCallback {
  final BindAlipayActivity bindAlipayActivity;

  BindAlipayCallback(BindAlipayActivity activity) {
    bindAlipayActivity = activity;
  }

  @Override
  public void onSuccess(Object msg) {
    bindAlipayActivity.activity.setResult(Activity.RESULT_OK);
    bindAlipayActivity.activity.finish();
  }

  @Override
  public void onFailed(int code, String msg) {
    bindAlipayActivity.showWindow(false, "支付宝账号设置失败");
  }
}
