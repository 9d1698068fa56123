/*
 * Key/value pair. type and content have no getter, so only key and value can be read.
 */
package me.mz.net.api.model;

public class KeyValueItem extends BaseVO {
    private String type;
    private String key;
    private String content;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
