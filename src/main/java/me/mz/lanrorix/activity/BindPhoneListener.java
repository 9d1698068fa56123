/*
 * Reacts to the two outcomes CodeRequester reports for the phone-binding screen. When a code is
 * sent, it starts the activity's countdown, blocks further requests and replaces the send-code
 * text with the focused code field and the keyboard. On login success it marks the session logged
 * in, opens LivingOptionsActivity with the from_login extra and then closes every MZActivity.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.CodeRequester;
import me.mz.lanrorix.utils.AppUtil;

class BindPhoneListener implements CodeRequester.SimpleListener {
    final BindPhoneActivity activity;

    BindPhoneListener(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override
    public void onCodeSent() {
        // The timer is created and started only when none exists, so a second onCodeSent keeps the
        // running countdown instead of restarting it; 60000 ms in 1000 ms ticks gives 60 ticks.
        if (this.activity.codeTimer == null) {
            this.activity.codeTimer = this.activity.new CodeCountDownTimer(60000L, 1000L);
            this.activity.codeTimer.start();
        }
        // Set on every send, including repeats, so the activity refuses new code requests until
        // something else resets this flag.
        this.activity.canSendCode = false;
        this.activity.showWindow(true, this.activity.getString(R.string.get_verify_code_success));
        this.activity.sendCodeText.setVisibility(View.GONE);
        this.activity.codeEdit.setVisibility(View.VISIBLE);
        this.activity.codeEdit.setFocusable(true);
        this.activity.codeEdit.setFocusableInTouchMode(true);
        this.activity.codeEdit.requestFocus();
        AppUtil.showKeyboard(this.activity.mContext, this.activity.codeEdit);
        this.activity.codeEdit.setHintTextColor(Color.parseColor("#717171"));
    }

    @Override
    public void onLoginSuccess() {
        AppSession.getInstance().setLoggedIn(true);
        Intent intent = new Intent();
        // CLEAR_TOP drops any activities above an existing LivingOptionsActivity in the task;
        // finishAllActivity below then closes the remaining screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_login", true);
        intent.setClass(this.activity, LivingOptionsActivity.class);
        this.activity.startActivity(intent);
        this.activity.showWindow(true, this.activity.getString(R.string.login_success));
        MZActivity.finishAllActivity();
    }
}
