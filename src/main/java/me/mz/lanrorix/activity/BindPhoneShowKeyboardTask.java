/*
 * When run, opens the soft keyboard for the bind-phone number field using the activity's context.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.utils.AppUtil;

class BindPhoneShowKeyboardTask implements Runnable {
  final BindPhoneActivity bindPhoneActivity;

  BindPhoneShowKeyboardTask(BindPhoneActivity activity) {
    bindPhoneActivity = activity;
  }

  @Override
  public void run() {
    AppUtil.showKeyboard(bindPhoneActivity.mContext, bindPhoneActivity.numberEdit);
  }
}
