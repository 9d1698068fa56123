/*
 * Extends the head binder for SeniorUserActivity. bind first lets the parent bind the shared
 * header views, then finds the refresh layout, list, title text and empty-state view by id and
 * assigns them to the activity. createUnbinder is overridden so the parent builds a
 * SeniorUserUnbinder, whose unbindViews clears these four fields after the parent's own.
 */
package me.mz.lanrorix.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class SeniorUserActivity$$ViewBinder<T extends me.mz.lanrorix.activity.SeniorUserActivity> extends me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because the parent's bind obtains its unbinder from the createUnbinder
    // override below.
    SeniorUserUnbinder<T> unbinder = (SeniorUserUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_senior_user, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout_senior_user, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.name, "field 'mTitleTxt'");
    // rl_no_content is a plain View field, so no castView call is needed.
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
    return unbinder;
  }

  @Override
  protected SeniorUserUnbinder<T> createUnbinder(T target) {
    return new SeniorUserUnbinder<T>(target);
  }

  protected static class SeniorUserUnbinder<T extends me.mz.lanrorix.activity.SeniorUserActivity> extends BaseHeadActivity$$ViewBinder.HeadUnbinder<T> {
    protected SeniorUserUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.mTitleTxt = null;
      target.rl_no_content = null;
    }
  }
}
