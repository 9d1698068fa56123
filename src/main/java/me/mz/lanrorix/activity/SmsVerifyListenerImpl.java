/*
 * Drives the login screen from SMS and login results. A sent code starts the countdown and
 * switches to the code input. A login result routes the user to profile completion, phone binding
 * or LivingOptionsActivity. A failed login clears the code field for another try.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.CodeRequester;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.net.api.model.UserProfile;

class SmsVerifyListenerImpl implements CodeRequester.ResultListener {
    final LoginActivity activity;
    SmsVerifyListenerImpl(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent() {
        // The timer is created and started only while codeTimer is null, so a second sent code
        // does not start another one.
        if (activity.codeTimer == null) {
            activity.codeTimer = activity.new CodeCountDownTimer(60 * 1000, 1000);
            activity.codeTimer.start();
        }
        activity.codeButtonVisible = false;
        activity.showWindow(true, activity.getString(R.string.get_verify_code_success));

        // The code label is hidden and the code field shown; the field is made focusable and
        // focused before the keyboard opens.
        activity.codeTextView.setVisibility(View.GONE);
        activity.codeEditText.setVisibility(View.VISIBLE);
        activity.codeEditText.setFocusable(true);
        activity.codeEditText.setFocusableInTouchMode(true);
        activity.codeEditText.requestFocus();
        AppUtil.showKeyboard(activity.mContext,
                activity.codeEditText);
    }

    @Override
    public void onLoginResult(UserProfile userProfile) {
        // Either flag at 0 leads to AddAccountInfoActivity; for example, isConfirm 1 with sex 0
        // still goes there.
        if (userProfile.getIsConfirm() == 0 || userProfile.getSex() == 0) {
            Intent intent = new Intent(activity.mContext,
                    AddAccountInfoActivity.class);

            activity.mContext.startActivity(intent);
        } else {
            // A profile whose phone is null or empty gets a top notice asking the user to bind a
            // phone number and opens BindPhoneActivity.
            if (userProfile.getPhone() == null || userProfile.getPhone().isEmpty()) {
                activity.showYellowTopWindow("请绑定手机号");
                Intent intent = new Intent(activity.mContext,
                        BindPhoneActivity.class);
                activity.mContext.startActivity(intent);
            } else {
                // Only this branch marks the session as logged in.
                AppSession.getInstance().setLoggedIn(true);
                Intent intent = new Intent();
                // LivingOptionsActivity starts with FLAG_ACTIVITY_CLEAR_TOP and the from_login
                // extra, and finishAllActivity runs after that start.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_login", true);
                intent.setClass(activity,
                        LivingOptionsActivity.class);
                activity.startActivity(intent);
                activity.showWindow(true,
                        activity.getString(R.string.login_success));
                MZActivity.finishAllActivity();
            }
        }
    }

    @Override
    public void onLoginFailed() {
        activity.codeTextView.setVisibility(View.GONE);
        activity.codeEditText.setVisibility(View.VISIBLE);
        activity.codeEditText.setText("");
        // The hint tells the user that login failed and asks them to enter the code again.
        activity.codeEditText.setHint("登录失败，请重新输入");
    }
}
