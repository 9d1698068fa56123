/*
 * Adds a progress bar binding on top of the refresh-list binder. bind lets the parent bind its
 * views, then assigns progressBar. The overridden createUnbinder makes the parent return a
 * SettingMessageUnbinder, whose unbindViews nulls progressBar after the parent clears its own
 * fields.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity$$ViewBinder;

public class SettingMessageActivity$$ViewBinder<T extends me.mz.lanrorix.activity.SettingMessageActivity> extends me.mz.lanrorix.activity.base.BaseRefreshListActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on the parent's bind using the createUnbinder override below.
    SettingMessageUnbinder<T> unbinder = (SettingMessageUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  @Override
  protected SettingMessageUnbinder<T> createUnbinder(T target) {
    return new SettingMessageUnbinder<T>(target);
  }

  protected static class SettingMessageUnbinder<T extends me.mz.lanrorix.activity.SettingMessageActivity> extends BaseRefreshListActivity$$ViewBinder.RefreshListUnbinder<T> {
    protected SettingMessageUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      target.progressBar = null;
    }
  }
}
