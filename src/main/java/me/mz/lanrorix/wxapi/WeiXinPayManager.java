/*
 * Runs the WeChat Pay flow in two steps through a lazily built singleton. requestOrder asks the
 * backend to create an order for an amount, turns the returned object into a WeiXinOrderItem,
 * stamps it with the current time in seconds and posts an OrderHolder on EventBus. A failure posts
 * an unsuccessful holder instead. A caller then passes the order to PayWeiXinOrder, which
 * registers the order's app id and sends a PayReq signed by localSign.
 */
package me.mz.lanrorix.wxapi;

import android.app.Activity;
import android.util.Log;

import com.dev.tools.util.JsonUtils;
import com.dev.tools.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.event.OrderHolder;
import me.mz.lanrorix.utils.crypto.Md5Util;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.params.AmountParam;

public class WeiXinPayManager {
    private static final String TAG = "WeiXinPayManager";

    private static class ClassHolder {
        private static WeiXinPayManager instance = new WeiXinPayManager();
    }

    /**
     * Replaced by each isWeiXinInstalled or PayWeiXinOrder call. PayWeiXinOrder creates it with
     * the app id that came with the order.
     */
    private IWXAPI api;

    public static WeiXinPayManager getInstance() {
        return ClassHolder.instance;
    }

    private WeiXinPayManager() {
    }

    /**
     * Holds the amount of the last order the backend returned and parsed. Failed or empty replies
     * leave it as it was.
     */
    public int lastOrderMoney = 0;

    public boolean isWeiXinInstalled(Activity context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        return api == null ? false : api.isWXAppInstalled();
    }

    public void requestOrder(final int amount) {
        Log.d(TAG, "request order start");
        AmountParam amountParam = new AmountParam();
        amountParam.setToken(AppSession.getInstance().getToken());
        amountParam.setAmount(amount);
        MzEndpoints.weixinPayUnifiedorder(amountParam, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                // A reply with a null object posts no event at all, so neither the success nor the
                // failure path reaches subscribers.
                if (result.getObject() != null) {
                    Type type = new TypeToken<WeiXinOrderItem>() {
                    }.getType();
                    // The result object is turned back into JSON and then parsed as
                    // WeiXinOrderItem, which converts whatever type the API layer produced into
                    // the order fields.
                    final WeiXinOrderItem order = (WeiXinOrderItem) JsonUtils.fromJson(JsonUtils.toJson(result.getObject()), type);
                    if (order == null) return;
                    // This is in seconds, for example 12345678 ms becomes "12345". The same
                    // timestamp is later sent in the PayReq and used in localSign, so both must
                    // come from this one field.
                    order.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    OrderHolder holder = new OrderHolder(true);
                    holder.setOrder(order);
                    EventBus.getDefault().post(holder);

                    lastOrderMoney = amount;
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                LogUtils.d(TAG, "getWeixinPayUnifiedOrder failed: " + message);
                OrderHolder holder = new OrderHolder(false);
                EventBus.getDefault().post(holder);
            }
        });
    }

    public void PayWeiXinOrder(Activity activity, WeiXinOrderItem order) {
        api = WXAPIFactory.createWXAPI(activity, order.appid);

        // When the factory returns null, nothing is sent and the caller gets no signal.
        if (api != null) {
            api.registerApp(order.appid);
            PayReq req = new PayReq();
            req.appId = order.appid;
            req.partnerId = order.partnerid;
            req.prepayId = order.prepayid;
            req.nonceStr = order.nonce_str;
            req.timeStamp = order.timestamp;
            req.packageValue = "Sign=WXPay";
            req.sign = order.sign;
            req.extData = "app data";
            // This overwrites the sign taken from the order, so the request carries the locally
            // computed value, and the log line below shows both for comparison.
            req.sign = localSign(order);
            Log.d(TAG, "serverSign:" + order.sign + " localSign:" + req.sign);
            api.sendReq(req);
        }
    }

    /**
     * Builds the string appid, noncestr, package, partnerid, prepayid, timestamp, each as
     * key=value joined by "&" in that alphabetical order, then adds the key last. It returns the
     * upper-case MD5 hex of that string, or null if Md5Util gives null.
     */
    private String localSign(WeiXinOrderItem order) {

        StringBuilder builder = new StringBuilder();
        // Inserting at position 0 of an empty builder gives the same result as append.
        builder.insert(0, "appid=" + order.appid);
        builder.append("&");
        builder.append("noncestr=" + order.nonce_str);
        builder.append("&");
        builder.append("package=Sign=WXPay");
        builder.append("&");
        builder.append("partnerid=" + order.partnerid);
        builder.append("&");
        builder.append("prepayid=" + order.prepay_id);
        builder.append("&");
        builder.append("timestamp=" + order.timestamp);
        builder.append("&");
        builder.append("key=" + "YOUR_WECHAT_PAY_KEY");

        String signValue = Md5Util.md5Hex(builder.toString());
        if (signValue != null)
            return signValue.toUpperCase();
        else
            return null;
    }
}
