/*
 * Gson type token describing an ArrayList of UserCoupon. ResultParser uses it to turn a
 * coupon-list reply into that list.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.UserCoupon;

class CouponListTypeToken extends TypeToken<ArrayList<UserCoupon>> {
  final CouponListResponseHandler responseHandler;

  CouponListTypeToken( CouponListResponseHandler paramCouponListResponseHandler) {
        this.responseHandler = paramCouponListResponseHandler;
  }
}
