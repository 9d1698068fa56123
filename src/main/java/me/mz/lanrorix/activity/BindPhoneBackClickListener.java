/*
 * Finishes the bind-phone activity on click, returning to whatever screen is below it.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class BindPhoneBackClickListener implements View.OnClickListener {
  final BindPhoneActivity bindPhoneActivity;

  BindPhoneBackClickListener(BindPhoneActivity activity) {
    bindPhoneActivity = activity;
  }

  @Override
  public void onClick(View v) {
    bindPhoneActivity.finish();
  }
}
