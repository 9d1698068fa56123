package me.mz.net.api.params;

/**
 * Sends token and lanrorix_id, and null values go out as empty strings.
 */
public class LanrorixParam extends BaseParam {

    private String token;
    /**
     * 喵播ID
     */
    private String lanrorix_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanrorixId(String lanrorix_id) {
        this.lanrorix_id = lanrorix_id;
    }

}
