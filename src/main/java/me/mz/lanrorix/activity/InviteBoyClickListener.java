/*
 * Debounced click listener for MeInviteCodeActivity's boy button. Each accepted click calls the
 * activity's onClickAddBoy.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteBoyClickListener extends DebouncingOnClickListener {
  final MeInviteCodeActivity activity;

  InviteBoyClickListener(
       MeInviteCodeActivity$$ViewBinder binder,  MeInviteCodeActivity paramMeInviteCodeActivity) {
    this.activity = paramMeInviteCodeActivity;
  }

  public void doClick( View paramView) {
    this.activity.onClickAddBoy();
  }
}
