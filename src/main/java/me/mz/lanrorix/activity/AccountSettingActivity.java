/*
 * User centre screen: the layout and title come from the BaseHeadActivity hooks, and each row
 * starts one account screen with a plain Intent. Each time the screen resumes, the session token
 * is sent to findNewsCount and the reply goes to AccountMessageDotCallback, which is given this
 * activity. Logout sends the token to the server and then calls AppUtil.logout.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.TokenParam;

/**
 * User centre: one row per account screen, dots for unread notices and contact replies, logout.
 */
public class AccountSettingActivity extends BaseHeadActivity {

    /**
     * Both dots are set by AccountSettingActivity$$ViewBinder and nulled again when it unbinds.
     */
    @BindView(R.id.msg_dot)
    View msg_dot;
    @BindView(R.id.msg_dot_contact)
    View msg_dot_contact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void onViewsBound() {
        txt_title.setText(R.string.account_setting);
    }

    /**
     * The dots are asked for on every return, so reading the notices clears them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The server request carries only the token from the shared AppSession.
        TokenParam param = new TokenParam();
        param.setToken(AppSession.getInstance().getToken());
        // AccountMessageDotCallback receives this activity, so its reply can reach the dot fields.
        MzEndpoints.findNewsCount(param, new AccountMessageDotCallback(this));
    }

    @OnClick(R.id.llayout_self_info)
    public void onClickSelfInfo() {
        startActivity(new Intent(this, UpdateAccountInfoActivity.class));
    }

    @OnClick(R.id.llayout_my_wallet)
    public void onClickMyWallet() {
        startActivity(new Intent(this, MyWalletActivity.class));
    }

    @OnClick(R.id.llayout_talk_coupon)
    public void onClickTalkCoupon() {
        startActivity(new Intent(this, MyTalkCouponActivity.class));
    }

    @OnClick(R.id.llayout_invite_code)
    public void onClicInviteCodeLanrorix() {
        startActivity(new Intent(this, MeInviteCodeActivity.class));
    }

    @OnClick(R.id.llayout_share_invite_code)
    public void onClickShareInviteCode() {
        startActivity(new Intent(this, ShareInviteCodeActivity.class));
    }

    @OnClick(R.id.llayout_notification)
    public void onClickNotificationLanrorix() {
        startActivity(new Intent(this, SettingMessageActivity.class));
    }

    @OnClick(R.id.llayout_contact_us)
    public void onClickContactUs() {
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    @OnClick(R.id.llayout_about)
    public void onClickAboutLanrorix() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Tells the server without waiting for its answer, then ends the session and starts over at Welcome.
     */
    @OnClick(R.id.btn_logout)
    public void onClickLogout() {
        TokenParam param = new TokenParam();
        param.setToken(AppSession.getInstance().getToken());
        // A null callback means the server's reply and any failure are ignored, so the local
        // logout below runs whatever the server answers.
        MzEndpoints.loginOut(param, null);
        AppUtil.logout();
    }
}
