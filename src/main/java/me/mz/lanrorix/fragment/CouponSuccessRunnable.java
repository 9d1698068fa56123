/*
 * Shows the coupon-success string in a popup window of the hosting activity. getActivity must
 * return a LivingOptionsActivity, otherwise the cast throws ClassCastException.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.LivingOptionsActivity;

class CouponSuccessRunnable implements Runnable {
    final ActivateRunningFragment fragment;
    CouponSuccessRunnable(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        ((LivingOptionsActivity) this.fragment.getActivity()).showWindowAtLocation(true, fragment.getString(R.string.get_coupon_success), 0);
    }
}
