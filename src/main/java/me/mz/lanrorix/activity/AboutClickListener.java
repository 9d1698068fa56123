/*
 * Forwards a debounced click to AccountSettingActivity.onClickAboutLanrorix;
 * DebouncingOnClickListener drops any further click that arrives before its posted re-enable runs.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutClickListener extends DebouncingOnClickListener {
    final AccountSettingActivity$$ViewBinder binder; final AccountSettingActivity activity;
    AboutClickListener(AccountSettingActivity$$ViewBinder binder,  AccountSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
activity.onClickAboutLanrorix();
  }
}
