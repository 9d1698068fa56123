/*
 * Handles the coupon reply requested by CouponManager.loadCoupons: a non-null result with a
 * payload goes through ResultParser with the ArrayList<UserCoupon> type, and the result's object
 * then replaces the manager's coupon list. A failure only logs its type and message, leaving the
 * old list in place.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;

import com.dev.tools.util.LogUtils;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class CouponListCallback implements ApiCallback {
    final CouponManager owner;

    CouponListCallback(CouponManager couponmanager) {

        super();
        owner = couponmanager;
    }

    @Override
    public void onSuccess(Object obj) {
        ApiResult result = (ApiResult) obj;
        if (result != null && result.getObject() != null) {
            ResultParser.parseObject(result, (new CouponListTypeToken(this)).getType());
            owner.coupons = (ArrayList) result.getObject();
        }
    }

    @Override
    public void onFailed(int type, String message) {
        LogUtils.log("CouponManager", (new StringBuilder()).append("getCouponList failed type:").append(type).append(" msg:").append(message).toString());
    }
}
