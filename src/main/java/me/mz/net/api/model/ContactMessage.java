/*
 * One feedback or message-wall post. Unlike most models it has setters for content, type and
 * create time, so callers can fill an instance locally as well as receive one.
 */
package me.mz.net.api.model;

public class ContactMessage extends BaseVO {
    private Long contact_id;//自增ID
    private String lanrorix_id;//平台账号
    private String nick;
    private String img_url;
    private String content;
    /**
     * type is a boxed Integer, so getType returns null when unset, and unboxing that into an int
     * throws NullPointerException.
     */
    private Integer type;//类型（0：反馈建议（无人处理，或者管理员处理） 1：留言墙（有人处理））
    private Integer state;//状态（ 0：未读，1：已读）
    private String reply_people;//1:回复谁
    private String reply_img;//回复者头像
    private Integer isdelete;
    private String creator;//创建者miaobo_id
    private long create_time;
    private String modifier;
    private long modify_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * create_time is a primitive long, so an unset value reads as 0 rather than null.
     */
    public long getCreateTime() {
        return create_time;
    }

    public void setCreateTime(long create_time) {
        this.create_time = create_time;
    }

    public String getImgUrl() {
        return img_url;
    }
}
