/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat's answer to a payment. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;
}
