package me.mz.net.api.model;

import java.util.ArrayList;

/**
 * Pairs a list of InvitationCode items with an int type used as a response code.
 * getInvitationCodes returns the stored list itself.
 */
public class InvitationCodeList extends BaseVO {
    private ArrayList<InvitationCode> invitationCodeVOList;
    private int type;//响应码（1为成功，其他失败） //888代表激活失败

    public ArrayList<InvitationCode> getInvitationCodes() {
        return invitationCodeVOList;
    }

    public int getType() {
        return type;
    }
}
