/*
 * Debounced click listener for MeInviteCodeActivity's girl button. Each accepted click calls the
 * activity's onClickAddGirl.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteGirlClickListener extends DebouncingOnClickListener {
  final MeInviteCodeActivity activity;

  InviteGirlClickListener(
    final MeInviteCodeActivity$$ViewBinder binder,  MeInviteCodeActivity paramMeInviteCodeActivity) {
    this.activity = paramMeInviteCodeActivity;
  }

  public void doClick( View paramView) {
    this.activity.onClickAddGirl();
  }
}
