/*
 * Sends phone verification requests through MzEndpoints: asking for a code, logging in with phone
 * and code, and binding a phone to the current account. Each method fills a parameter object and
 * passes a callback that holds this requester. VerifyCodeCallback reads the two listener fields
 * when the reply arrives, so a listener set after the call but before the reply is still notified.
 */
package me.mz.lanrorix.callbacks;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.UserProfile;
import me.mz.net.api.params.LoginParam;
import me.mz.net.api.params.PhoneCodeParam;
import me.mz.net.api.params.PhoneParam;

/**
 * 验证码相关请求
 */
public class CodeRequester {
    /**
     * VerifyCodeCallback reads both listener fields directly on success. Either may be null, and
     * when both are set, each receives onCodeSent.
     */
    ResultListener listener;
    SimpleListener simpleListener;

    public CodeRequester() {

    }

    /**
     * 获取校验码
     * @param phone
     */
    public void requestVerifyCode(String phone) {
        PhoneParam param = new PhoneParam();
        param.setPhone(phone);
        MzEndpoints.sendCaptcha(param, new VerifyCodeCallback(this));
    }

    /**
     * 提交验证码
     * @param phone
     * @param code
     */
    public void submitVerifyCode(String phone, String code) {
        LoginParam param = new LoginParam();
        param.setPhone(phone);
        param.setSendCode(code);
        // Equipment type and access type are fixed for every login. The push code comes from
        // MzApplication's token, while bindPhone uses AppSession's token.
        param.setEquipmentType(2);
        param.setAccessType(3);
        param.setPushCode(MzApplication.getInstance().getToken());
        MzEndpoints.sjLogin(param, new LoginResultListener(this));
    }

    // 绑定验证码
    public void bindPhone(String phone, String code) {
        PhoneCodeParam param = new PhoneCodeParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setPhone(phone);
        param.setSendCode(code);
        MzEndpoints.bindUserPhone(param, new ActivateResultListener(this));
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setSimpleListener(SimpleListener listener) {
        this.simpleListener = listener;
    }

    public interface ResultListener {
        void onCodeSent();
        void onLoginResult(UserProfile profile);
        void onLoginFailed();
    }

    public interface SimpleListener {
        void onCodeSent();
        void onLoginSuccess();
    }

}
