/*
 * Forwards a debounced click to AddFriendsActivity.back(). The Butter Knife base class drops rapid
 * repeat taps, so a quick double tap does not run back twice.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFriendsBackClickListener extends DebouncingOnClickListener {
  final AddFriendsActivity$$ViewBinder viewBinder;
  final AddFriendsActivity addFriendsActivity;

  AddFriendsBackClickListener(AddFriendsActivity$$ViewBinder binder, AddFriendsActivity activity) {
    viewBinder = binder;
    addFriendsActivity = activity;
  }

  @Override
  public void doClick(View v) {
    addFriendsActivity.back();
  }
}
