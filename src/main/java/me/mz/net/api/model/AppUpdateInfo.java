/*
 * A published app build. Callers can read only version and update_url; the other link fields,
 * installUrl and install_url included, have no getter.
 */
package me.mz.net.api.model;

public class AppUpdateInfo extends BaseVO {
    private String name;

    private String version;
    private String versionShort;
    private String changelog;
    private long updated_at;
    private String build;
    private String installUrl;
    private String install_url;
    private String direct_install_url;
    private String update_url;

    public String getVersion() {
        return version;
    }

    public String getUpdateUrl() {
        return update_url;
    }
}
