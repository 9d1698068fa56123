/*
 * Extends the head-activity binder so it also binds the policy page's WebView field. bind first
 * lets the parent bind its views, using an unbinder made by the overridden createUnbinder, and
 * then adds the webView lookup. Unbinding runs the parent's cleanup before clearing webView.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class LoginPolicyDescriptActivity$$ViewBinder<T extends LoginPolicyDescriptActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because the parent's bind obtains its unbinder from createUnbinder, which
    // this class overrides.
    PolicyViewUnbinder unbinder = (PolicyViewUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    return unbinder;
  }

  @Override
  protected PolicyViewUnbinder<T> createUnbinder(T target) {
    return new PolicyViewUnbinder<>(target);
  }

  protected static class PolicyViewUnbinder<T extends LoginPolicyDescriptActivity> extends BaseHeadActivity$$ViewBinder.HeadUnbinder<T> {
    protected PolicyViewUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      // Cleared after the parent's views, once super.unbindViews returns.
      target.webView = null;
    }
  }
}
