/*
 * Debounced click listener for AccountSettingActivity's logout control. Each accepted click calls
 * the activity's onClickLogout.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogoutClickListener extends DebouncingOnClickListener {
  final AccountSettingActivity activity;

  LogoutClickListener(
    final AccountSettingActivity$$ViewBinder binder,  AccountSettingActivity paramAccountSettingActivity) {
    this.activity = paramAccountSettingActivity;
  }

  public void doClick( View paramView) {
    this.activity.onClickLogout();
  }
}
