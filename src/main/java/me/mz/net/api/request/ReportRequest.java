package me.mz.net.api.request;

import me.mz.net.api.params.BaseParam;

/**
 * Reports a user (target) with a reason and an uploaded picture; fields are the request keys.
 */
public class ReportRequest extends BaseParam {
    private String user_id;
    private String lanrorix_id;
    private int type;
    private String content;
    private String report_img;

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setTargetId(String lanrorix_id) {
        this.lanrorix_id = lanrorix_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReason(String content) {
        this.content = content;
    }

    public void setImageUrl(String report_img) {
        this.report_img = report_img;
    }
}
