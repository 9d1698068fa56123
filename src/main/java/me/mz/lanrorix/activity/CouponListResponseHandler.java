/*
 * Receives the coupon-list reply for MyTalkCouponActivity. A failure is only logged. A success
 * parses the result into a list of UserCoupon, stores it in the activity, refreshes the coupon
 * adapter and hands the same list to CouponManager.
 */
package me.mz.lanrorix.activity;

import java.util.ArrayList;

import me.mz.lanrorix.manager.CouponManager;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;
import me.mz.net.api.model.UserCoupon;
import com.dev.tools.util.LogUtils;

class CouponListResponseHandler implements ApiCallback {
  final MyTalkCouponActivity activity;

   CouponListResponseHandler(
     MyTalkCouponActivity paramMyTalkCouponActivity) {
    this.activity = paramMyTalkCouponActivity;
  }

  public void onFailed(int paramInt,  String paramString) {
    LogUtils
      .d("MyTalkCouponActivity", "getCouponList failed type:" + paramInt + " msg:" + paramString);
  }

  public void onSuccess( Object paramObject) {
    paramObject = (ApiResult)paramObject;
    if (paramObject != null) {
      if (((ApiResult)paramObject).getObject() != null) {
          ResultParser.parseObject((ApiResult)paramObject, new CouponListTypeToken(this).getType());
        // Replaces the activity's list reference rather than copying into it. CouponManager
        // receives this same list object a few lines below.
        this.activity.coupons = (ArrayList<UserCoupon>)((ApiResult)paramObject).getObject();
        this.activity.couponAdapter.notifyDataSetChanged();
        LogUtils.d("MyTalkCouponActivity", "getCouponList success " + ((ApiResult)paramObject).getObject().toString());
        CouponManager.getInstance().setCoupons(this.activity.coupons);
      }
    }
  }
}
