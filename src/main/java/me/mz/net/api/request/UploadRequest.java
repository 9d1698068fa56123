package me.mz.net.api.request;

import me.mz.net.api.params.BaseParam;

/**
 * Asks for an upload token for a screenshot; fields are the request keys.
 */
public class UploadRequest extends BaseParam {
    private String user_id;

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }
}
