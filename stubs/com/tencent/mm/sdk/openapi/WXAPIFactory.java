/* Stand-in for the WeChat SDK (com.tencent.mm.sdk). There is no WeChat here: a share is taken as sent,
 * a payment is answered unpaid (PayResp errCode -1) through the app's wxapi.WXPayEntryActivity, as WeChat
 * answers; a test may start that screen itself with EXTRA_ERR_CODE set to another code. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    public static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";
    /** The last request handed to WeChat (a share or a payment). */
    public static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                lastReq = req;
                if (req instanceof PayReq) {
                    PayReq pay = (PayReq) req;
                    Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .putExtra(EXTRA_ERR_CODE, -1).putExtra(EXTRA_PREPAY_ID, pay.prepayId)
                            .putExtra(EXTRA_EXT_DATA, pay.extData);
                    if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
