/*
 * Immutable wrapper for one URL string, set at construction.
 */
package me.mz.lanrorix.event;

/**
 * 新版本下载地址
 */
public class UrlHolder {
    private final String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
