package me.mz.lanrorix.activity;

import android.view.View;

/**
 * Reads the trimmed number and starts verification only when it is exactly 11 characters long.
 * Other lengths are ignored without any feedback.
 */
class BindPhoneNextClickListener implements View.OnClickListener {
  final BindPhoneActivity bindPhoneActivity;

  BindPhoneNextClickListener(BindPhoneActivity activity) {
    bindPhoneActivity = activity;
  }

  @Override
  public void onClick(View v) {
    String phoneNumber = bindPhoneActivity.numberEdit.getText().toString().trim();
    if (phoneNumber.length() == 11) {
      bindPhoneActivity.verifyPhoneNumber(phoneNumber);
    }
  }
}
