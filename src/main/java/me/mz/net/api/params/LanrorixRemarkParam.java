package me.mz.net.api.params;

/**
 * Sends token, lanrorix_id and remarks, and any unset one goes out empty.
 */
public class LanrorixRemarkParam extends BaseParam {

    private String token;
    private String lanrorix_id;
    private String remarks;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanrorixId(String lanrorix_id) {
        this.lanrorix_id = lanrorix_id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


}
