/*
 * Forwards a debounced tap on the forward image to the activity's go(), which is empty unless a
 * subclass overrides it.
 */
package me.mz.lanrorix.activity.base;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoClickListener extends DebouncingOnClickListener {
  final BaseHeadActivity$$ViewBinder binder;
  final BaseHeadActivity activity;

  GoClickListener(BaseHeadActivity$$ViewBinder binder, BaseHeadActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.go();
  }
}
