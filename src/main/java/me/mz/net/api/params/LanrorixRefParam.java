package me.mz.net.api.params;

/**
 * Sends token and lanrorix_id, and null values go out as empty strings.
 */
public class LanrorixRefParam extends BaseParam {

    private String token;
    private String lanrorix_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanrorixId(String lanrorix_id) {
        this.lanrorix_id = lanrorix_id;
    }


}
