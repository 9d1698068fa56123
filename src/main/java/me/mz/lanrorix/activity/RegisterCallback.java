/*
 * Completes registration for AddAccountInfoActivity. On success it copies the nickname, gender,
 * weixinAccount, province and city into AppSession, sets step 1 and logged-in, commits, and opens
 * LivingOptionsActivity in a fresh task. On failure it shows the server message and keeps the form
 * open.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.utils.EventUtil;
import me.mz.net.api.ApiCallback;

class RegisterCallback implements ApiCallback {
    final AddAccountInfoActivity activity;

    RegisterCallback(AddAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        AppSession.getInstance().setLoggedIn(true);
        AppSession.getInstance().setNick(this.activity.nickName);
        AppSession.getInstance().setGender(this.activity.gender);
        // Step 1 lets WelcomeRecheckTask skip AddAccountInfoActivity on the next launch, since
        // that task sends step 0 back here.
        AppSession.getInstance().setStep(1);
        AppSession.getInstance().setWechatAccount(this.activity.weixinAccount);
        AppSession.getInstance().setProvince(this.activity.selectedProvince);
        AppSession.getInstance().setCity(this.activity.selectedCity);
        AppSession.getInstance().commit();
        Intent intent = new Intent(this.activity.mContext, LivingOptionsActivity.class);
        // A null or empty inviteCode skips both the event and the coupon extra; the event's flag
        // is true only when gender is 2.
        if (this.activity.inviteCode != null && !this.activity.inviteCode.isEmpty()) {
            EventUtil.sendEvent("register_code_fill", this.activity.gender == 2);
            intent.putExtra("invite_code_coupon_success", true);
        }
        intent.putExtra("from_login", true);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so back
        // cannot return to registration or login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.mContext.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        this.activity.showWindow(false, msg);
    }
}
