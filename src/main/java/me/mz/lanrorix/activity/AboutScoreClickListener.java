/*
 * Forwards a debounced click to AboutActivity.onClickScore. The Butter Knife base class ignores
 * rapid repeat taps, so a double tap calls the handler only once.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutScoreClickListener extends DebouncingOnClickListener {
  final AboutActivity$$ViewBinder viewBinder;
  final AboutActivity aboutActivity;

  AboutScoreClickListener(AboutActivity$$ViewBinder binder, AboutActivity activity) {
    viewBinder = binder;
    aboutActivity = activity;
  }

  @Override
  public void doClick(View v) {
    aboutActivity.onClickScore();
  }
}
