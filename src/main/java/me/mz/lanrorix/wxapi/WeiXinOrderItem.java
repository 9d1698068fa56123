package me.mz.lanrorix.wxapi;

/**
 * WeChat Pay order from pay/weixinPayUnifiedorder.json, read from the reply's object by Gson;
 * timestamp is set by the app when the order arrives.
 */
public class WeiXinOrderItem {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String prepay_id;
    public String nonce_str;
    public String sign;
    public String timestamp;
}
