/*
 * Sends token and last_time, with last_time kept as a string and passed through as given.
 */
package me.mz.net.api.params;

public class LastTimeParam extends BaseParam {

    private String token;
    private String last_time;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLastTime(String last_time) {
        this.last_time = last_time;
    }

}
