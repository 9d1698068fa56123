package me.mz.net.api.model;

public class FriendApply extends BaseVO {
    private int friend_apply_id;
    /**
     * The user ids are int here, while other models carry lanrorix_id as a String, so values must be
     * whole numbers within int range.
     */
    private int initiate_lanrorix_id;
    private int receive_lanrorix_ids;
    private String receive_phone;
    private int state;
    private String create_time;
    private String nick;
    private String phone;

    public int getInitiateLanrorixId() {
        return initiate_lanrorix_id;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        // The label printed is FindFriendVO, not the class name.
        return "FindFriendVO{" +
                "friend_apply_id=" + friend_apply_id +
                ", initiate_lanrorix_id=" + initiate_lanrorix_id +
                ", receive_lanrorix_ids=" + receive_lanrorix_ids +
                ", receive_phone='" + receive_phone + '\'' +
                ", state=" + state +
                ", create_time='" + create_time + '\'' +
                ", nick='" + nick + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
