/*
 * Holds one friend record whose snake_case fields are filled by name, so each field name must
 * match the key it is read from; renaming a field changes which key fills it. The camelCase
 * getters and setters copy values in and out with no checks. getName and getImCode give the
 * nickname and voipAccount values under the names the friend list uses.
 */
package me.mz.net.api.model;

/**
 * Friend row of the old friend list (from the server by Gson, or from the mb_friend table).
 */
public class Friend extends BaseVO {
    /**
     * Numeric fields that a source leaves out keep Java's default of 0, and strings stay null, so
     * a 0 here can mean either a real 0 or a missing value.
     */
    private long user_friend_id;
    private String lanrorix_id;
    private String friend_lanrorix_id;
    private int is_push;
    private long end_time;
    private int isdelete;
    private String creator;
    private long create_time;
    private String modifier;
    private long modify_time;
    private String date_explain;
    private String subAccountSid;
    private String voipAccount;
    private String nick;
    private int sex;
    private String user_img_url;
    private int active_state;
    private int passive_state;

    /** Name shown for the friend: the nickname. */
    public String getName() {
        // Returns the stored nickname unchanged, which is null when the source gave none; callers
        // that show it must handle null.
        return nick;
    }

    /** The friend's IM account. */
    public String getImCode() {
        // Returns the same field as getVoipAccount, so setting either name's value through
        // setVoipAccount changes both.
        return voipAccount;
    }

    /**
     * Each accessor reads or writes one field directly, with no conversion between the long times
     * and any date format.
     */
    public long getUserFriendId() { return user_friend_id; }
    public void setUserFriendId(long v) { user_friend_id = v; }
    public String getLanrorixId() { return lanrorix_id; }
    public void setLanrorixId(String v) { lanrorix_id = v; }
    public String getFriendLanrorixId() { return friend_lanrorix_id; }
    public void setFriendLanrorixId(String v) { friend_lanrorix_id = v; }
    public int getIsPush() { return is_push; }
    public void setIsPush(int v) { is_push = v; }
    public long getEndTime() { return end_time; }
    public void setEndTime(long v) { end_time = v; }
    public int getIsDelete() { return isdelete; }
    public void setIsDelete(int v) { isdelete = v; }
    public String getCreator() { return creator; }
    public void setCreator(String v) { creator = v; }
    public long getCreateTime() { return create_time; }
    public void setCreateTime(long v) { create_time = v; }
    public String getModifier() { return modifier; }
    public void setModifier(String v) { modifier = v; }
    public long getModifyTime() { return modify_time; }
    public void setModifyTime(long v) { modify_time = v; }
    public String getDateExplain() { return date_explain; }
    public void setDateExplain(String v) { date_explain = v; }
    public String getSubAccountSid() { return subAccountSid; }
    public void setSubAccountSid(String v) { subAccountSid = v; }
    public String getVoipAccount() { return voipAccount; }
    public void setVoipAccount(String v) { voipAccount = v; }
    public String getNick() { return nick; }
    public void setNick(String v) { nick = v; }
    public int getSex() { return sex; }
    public void setSex(int v) { sex = v; }
    public String getUserImgUrl() { return user_img_url; }
    public void setUserImgUrl(String v) { user_img_url = v; }
    public int getActiveState() { return active_state; }
    public void setActiveState(int v) { active_state = v; }
    public int getPassiveState() { return passive_state; }
    public void setPassiveState(int v) { passive_state = v; }
}
