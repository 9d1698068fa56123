/*
 * Server configuration entry whose content is meant to be read according to type. Only title has a
 * getter, so type and content are not readable through this class.
 */
package me.mz.net.api.model;

public class ConfigItem extends BaseVO {
    private Long configure_id;
    private String content;//配置类文本
    private Integer type;//类型（1：平台账户 0：敏感词 2：每天拨打语音上限（次）3：app设置）
    private String title;
    private String remarks;

    private Integer isdelete;
    private String creator;
    private long create_time;
    private String modifier;
    private long modify_time;

    public String getTitle() {
        return title;
    }
}
