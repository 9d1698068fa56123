/*
 * A user's voip sub-account details. Only voipAccount has a getter; subToken, voipPwd and the
 * other fields are not readable through this class.
 */
package me.mz.net.api.model;

public class VoipAccount extends BaseVO {
    private String lanrorix_id; //用户id
    private String subAccountSid; //子账户
    private String subToken;//子账户Token
    private String voipAccount; //voip账号
    private String voipPwd; //voip密码
    private String friendlyName;
    private String dateCreated;//创建日期
    private Long im_accounts_id;//自增ID


    public String getVoipAccount() {
        return voipAccount;
    }
}
