/*
 * Forwards a debounced click to AccountSettingActivity.onClickContactUs; DebouncingOnClickListener
 * drops any further click that arrives before its posted re-enable runs.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactUsClickListener extends DebouncingOnClickListener {

  final  AccountSettingActivity$$ViewBinder binder ;final AccountSettingActivity activity;
    ContactUsClickListener( AccountSettingActivity$$ViewBinder binder, AccountSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
   activity.onClickContactUs();
  }
}
