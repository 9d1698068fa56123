/*
 * Version record. code is the number compared against, and mandatory_update_code is a threshold
 * for forced updates; both are ints, while edition_name, file_url and content are readable
 * strings.
 */
package me.mz.net.api.model;

public class AppVersionInfo extends BaseVO {
    private int edition_update_id;//版本更新自增ID
    private int code;//记录版本号
    private String edition_name;//版本名称
    private String file_url;//更新内容文件链接
    private String content;//更新内容
    private int type;//类型（0：更新，1：通知）
    private int mandatory_update_code;//强制更新（大于等于此版本号强制更新）

    /**
     * These audit fields are Strings with no getter, unlike the long times in most other models.
     */
    private String isdelete;
    private String creator;
    private String create_time;
    private String modifier;
    private String modify_time;

    public int getCode() {
        return code;
    }

    public String getEditionName() {
        return edition_name;
    }

    public String getFileUrl() {
        return file_url;
    }

    public String getContent() {
        return content;
    }

    public int getMandatoryUpdateCode() {
        return mandatory_update_code;
    }
}
