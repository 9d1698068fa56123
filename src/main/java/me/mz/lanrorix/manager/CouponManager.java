/*
 * Singleton holding the current user's coupon list; loadCoupons sends the session token to the
 * coupon endpoint, and CouponListCallback writes the reply into the package-private coupons field.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.UserCoupon;
import me.mz.net.api.params.AuthParam;

public class CouponManager {

	private CouponManager() {
	}

	private static class CouponHolder {
		private static CouponManager instance = new CouponManager();
	}
	ArrayList<UserCoupon> coupons = new ArrayList<UserCoupon>();

	public static CouponManager getInstance() {
		return CouponHolder.instance;
	}

	public void loadCoupons() {
		AuthParam authParam = new AuthParam();
		authParam.setToken(AppSession.getInstance().getToken());
		MzEndpoints.findUserCouponList(authParam, new CouponListCallback(this));

	}

	public void setCoupons(ArrayList<UserCoupon> coupons) {
		this.coupons = coupons;
	}
	
	/**
	 * Null-tolerant because setCoupons accepts null; before any load the initial empty list gives
	 * 0.
	 */
	public int getCouponCount() {
		return coupons == null ? 0 : coupons.size();
	}

	

}
