package me.mz.net.api.request;

import me.mz.net.api.params.BaseParam;

/**
 * Buys the unblurring of an image; fields are the request keys.
 */
public class BlurUnlockRequest extends BaseParam {
    private String token;
    private String buy_type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBuyType(String buy_type) {
        this.buy_type = buy_type;
    }
}
