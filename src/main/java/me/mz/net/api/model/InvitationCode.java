/*
 * One invitation code with its state, overdue time and the nickname of whoever used it. state and
 * sex are boxed, so null means unset, while overdue_time is a primitive long that reads 0 when
 * absent.
 */
package me.mz.net.api.model;

public class InvitationCode extends BaseVO {
    private Long invitation_code_id;//邀请码ID
    private String lanrorix_id;
    private String invitation_code;
    private Integer sex;
    /**
     * getState returns null when state is absent, so comparing it to an int with == unboxes and
     * throws. Check for null or use equals.
     */
    private Integer state;//状态（0：生成中，1：已生成，2：已使用，3：已过期,4：暂时占用）
    private String use_lanrorix_id;
    private String use_nick;
    private long overdue_time;
    private long modify_time;
    private long create_time;
    private String creator;
    private String modifier;
    private Integer isdelete;
    private Integer rank;

    public String getInvitationCode() {
        return invitation_code;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getState() {
        return state;
    }

    public long getOverdueTime() {
        return overdue_time;
    }

    public String getUseNick() {
        return use_nick;
    }
}
