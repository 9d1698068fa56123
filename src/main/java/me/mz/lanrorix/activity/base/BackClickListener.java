/*
 * Forwards a debounced tap on the back image to the activity's back(), which finishes the screen
 * unless a subclass overrides it.
 */
package me.mz.lanrorix.activity.base;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final BaseHeadActivity$$ViewBinder binder;
  final BaseHeadActivity activity;

  BackClickListener(BaseHeadActivity$$ViewBinder binder, BaseHeadActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.back();
  }
}
