/*
 * Sends token, lanrorix_id, content, report_img and the ints type and classify, each keyed by
 * field name. The two ints go out as decimal text, "0" when unset, and the strings go out as ""
 * when unset.
 */
package me.mz.net.api.params;

public class ReportParam extends BaseParam {

    private String token;
    private String lanrorix_id;
    private String content;

    private int type;
    private String report_img;

    private int classify;

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setReportImg(String report_img) {
        this.report_img = report_img;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLanrorixId(String lanrorix_id) {
        this.lanrorix_id = lanrorix_id;
    }
}
