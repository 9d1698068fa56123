/*
 * Forwards a debounced click to AboutActivity.onClickSelfPrivacy. The Butter Knife base class
 * ignores rapid repeat taps, so doClick runs once for each burst of taps.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutPrivacyClickListener extends DebouncingOnClickListener {
  final AboutActivity$$ViewBinder viewBinder;
  final AboutActivity aboutActivity;

  AboutPrivacyClickListener(AboutActivity$$ViewBinder binder, AboutActivity activity) {
    viewBinder = binder;
    aboutActivity = activity;
  }

  @Override
  public void doClick(View v) {
    aboutActivity.onClickSelfPrivacy();
  }
}
