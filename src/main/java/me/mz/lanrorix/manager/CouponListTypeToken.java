/*
 * Gson TypeToken subclass whose getType() yields ArrayList<UserCoupon>, passed to ResultParser by
 * CouponListCallback.
 */
package me.mz.lanrorix.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.UserCoupon;

class CouponListTypeToken extends TypeToken<ArrayList<UserCoupon>>{

        final CouponListCallback owner;

        CouponListTypeToken(CouponListCallback couponlistcallback) {
            super();
            owner = couponlistcallback;
        }
    }
