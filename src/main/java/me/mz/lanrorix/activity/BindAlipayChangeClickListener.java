/*
 * Forwards a debounced click to onClickSendVerifyCode on the change screen. The Butter Knife base
 * class drops rapid repeat taps, so one burst of taps runs the handler once.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindAlipayChangeClickListener extends DebouncingOnClickListener {
  final BindAlipayChangeActivity$$ViewBinder viewBinder;
  final BindAlipayChangeActivity bindAlipayChangeActivity;

  BindAlipayChangeClickListener(BindAlipayChangeActivity$$ViewBinder binder,
      BindAlipayChangeActivity activity) {
    viewBinder = binder;
    bindAlipayChangeActivity = activity;
  }

  @Override
  public void doClick(View v) {
    bindAlipayChangeActivity.onClickSendVerifyCode();
  }
}
