/*
 * Extends the header binding with the pull-to-refresh list. The parent bind looks up the header
 * views using a RefreshListUnbinder made by the overridden createUnbinder, then this bind adds
 * mListView. Unbinding clears the header views first and the list last.
 */
package me.mz.lanrorix.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dev.widget.pullToRefresh.library.PullToRefreshListView;

import me.mz.lanrorix.R;

public class BaseRefreshListActivity$$ViewBinder<T extends BaseRefreshListActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds only because createUnbinder below is overridden to return
    // RefreshListUnbinder.
    RefreshListUnbinder<T> unbinder = (RefreshListUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.refreshListView, "field 'mListView'");
    return unbinder;
  }

  @Override
  protected RefreshListUnbinder<T> createUnbinder(T target) {
    return new RefreshListUnbinder<T>(target);
  }

  public static class RefreshListUnbinder<T extends BaseRefreshListActivity> extends HeadUnbinder<T> {
    protected RefreshListUnbinder(T activity) {
      super(activity);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      target.mListView = null;
    }
  }
}
