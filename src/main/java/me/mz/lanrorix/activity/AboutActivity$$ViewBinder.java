/*
 * Wires the About screen's two tappable rows after the parent binder has wired the header. Each
 * row is looked up by id, gets a debounced listener that calls back into the activity, and is kept
 * on the unbinder so unbinding can detach it. The cast relies on super.bind returning the object
 * made by createUnbinder.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

/**
 * Binds the privacy and rating rows on top of the header views.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AboutUnbinder<T> unbinder = (AboutUnbinder<T>) super.bind(finder, target, source);
    // The last argument is only the description ButterKnife puts in its error when the required
    // view is absent.
    unbinder.privacyView = finder.findRequiredView(source, R.id.llayout_privacy, "method 'onClickSelfPrivacy'");
    unbinder.privacyView.setOnClickListener(new AboutPrivacyClickListener(this, target));
    unbinder.scoreView = finder.findRequiredView(source, R.id.llayout_score, "method 'onClickScore'");
    unbinder.scoreView.setOnClickListener(new AboutScoreClickListener(this, target));
    return unbinder;
  }

  @Override
  protected AboutUnbinder<T> createUnbinder(T target) {
    return new AboutUnbinder<T>(target);
  }

  protected static class AboutUnbinder<T extends AboutActivity> extends HeadUnbinder<T> {
    View privacyView;
    View scoreView;

    protected AboutUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      // The parent's header cleanup runs first; then both rows drop their listeners.
      privacyView.setOnClickListener(null);
      scoreView.setOnClickListener(null);
    }
  }
}
