/*
 * Extends the header binder with the WebView field. The overridden createUnbinder makes the
 * returned unbinder clear the base fields first, then webView.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class ProtocolActivity$$ViewBinder<T extends ProtocolActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // This cast holds only if the superclass bind creates its unbinder through the createUnbinder
    // overridden here.
    ProtocolUnbinder<T> unbinder = (ProtocolUnbinder<T>) super.bind(finder, target, source);
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    return unbinder;
  }

  @Override protected ProtocolUnbinder<T> createUnbinder(T target) {
    return new ProtocolUnbinder<T>(target);
  }

  protected static class ProtocolUnbinder<T extends ProtocolActivity> extends HeadUnbinder<T> {
    protected ProtocolUnbinder(T target) {
      super(target);
    }

    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.webView = null;
    }
  }
}
