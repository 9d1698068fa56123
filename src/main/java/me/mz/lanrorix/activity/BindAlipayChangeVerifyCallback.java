/*
 * Reports the verification-code request result as a top window: a success message, or a failure
 * message. The failure text is loaded through mContext.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.net.api.ApiCallback;

class BindAlipayChangeVerifyCallback implements ApiCallback {
  final BindAlipayChangeActivity changeActivity;

  BindAlipayChangeVerifyCallback(BindAlipayChangeActivity activity) {
    changeActivity = activity;
  }

  @Override
  public void onSuccess(Object msg) {
    changeActivity.showWindow(true, changeActivity.getString(R.string.get_verify_code_success));
  }

  @Override
  public void onFailed(int code, String msg) {
    changeActivity.showWindow(false, changeActivity.mContext.getString(R.string.get_verify_code_failed));
  }
}
