/*
 * Extends the base head binder to also bind the coupon list view. bind keeps all base bindings and
 * adds this one. Its unbinder clears the base fields and then the list field.
 */
package me.mz.lanrorix.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class MyTalkCouponActivity$$ViewBinder<T extends MyTalkCouponActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only if the base bind returns the unbinder built by createUnbinder, which
    // this class overrides to give a CouponUnbinder.
    CouponUnbinder<T> unbinder = (CouponUnbinder<T>) super.bind(finder, target, source);
    target.mCouponListView = finder.castView(finder.findRequiredView(source, R.id.listview_talk_coupon, "field 'mCouponListView'"), R.id.listview_talk_coupon, "field 'mCouponListView'");
    return unbinder;
  }

  @Override protected CouponUnbinder<T> createUnbinder(T target) {
    return new CouponUnbinder<T>(target);
  }

  protected static class CouponUnbinder<T extends MyTalkCouponActivity> extends BaseHeadActivity$$ViewBinder.HeadUnbinder<T> {
    protected CouponUnbinder(T target) {
      super(target);
    }

    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.mCouponListView = null;
    }
  }
}
