/*
 * Sends token, province and city as strings keyed by field name; toMap maps each unset value to an
 * empty string rather than leaving it out.
 */
package me.mz.net.api.params;

public class CityParam extends BaseParam {
    private String token;
    private String province;
    private String city;

    public void setToken(String token) {
        this.token = token;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
