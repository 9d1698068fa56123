/*
 * Attaches the activity's emptyView to the coupon list view, so the list shows that view whenever
 * the adapter has no coupons.
 */
package me.mz.lanrorix.activity;

class SetCouponEmptyViewRunnable implements Runnable {
  final MyTalkCouponActivity activity;

   SetCouponEmptyViewRunnable(
    final MyTalkCouponActivity paramMyTalkCouponActivity) {
    this.activity = paramMyTalkCouponActivity;
  }

  public void run() {
    this.activity.mCouponListView.setEmptyView(activity.emptyView);
  }
}
