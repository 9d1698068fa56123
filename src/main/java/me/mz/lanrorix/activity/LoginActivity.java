/*
 * Runs the login screen, which offers WeChat and Weibo login through the UMeng wrapper and a
 * phone-number path where showCodeInput opens a bottom dialog for a verification code. onCreate
 * binds views, styles the policy text, and hooks the number field's listeners and the SMS
 * requester's result listener. showCodeInput validates the number and builds the dialog, which
 * fills codeTextView and codeEditText, then uses codeButtonVisible to pick which of the two to
 * show. CodeCountDownTimer updates the code hint and restores the send view when it ends.
 * requestLoginByCode sends the collected credentials to the login endpoint, and onStop drops the
 * dialog so later timer callbacks skip its views.
 */
package me.mz.lanrorix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.tools.umeng.UMengApi;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.callbacks.CodeRequester;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.lanrorix.utils.ScreenUtil;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.LoginParam;

public class LoginActivity extends MZActivity {

    private Dialog loginDialog;

    @BindView(R.id.rlayout_wechat_login)
    RelativeLayout mWeChatLoginRLayout;

    @BindView(R.id.rlayout_webo_login)
    RelativeLayout mWeBoLoginRLayout;

    @BindView(R.id.txt_login_policy)
    TextView mLoginPolicyTxt;

    @BindView(R.id.number)
    EditText mNumberEt;

    /**
     * Set from the dialog layout in showLoginDialog and null until the dialog is first shown.
     */
    TextView codeTextView;

    EditText codeEditText;

    CodeRequester smsApi;

    String phone;

    CodeCountDownTimer codeTimer;

    /**
     * When true, the dialog shows the send-code text view; when false, it shows the code input
     * instead. CodeCountDownTimer.onFinish sets it back to true.
     */
    boolean codeButtonVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //关闭向右滑动关闭
        com.jude.swipbackhelper.b.a(this).a(false);
        com.jude.swipbackhelper.b.a(this).b(true);
        // Must run after setContentView so the annotated fields can be found, and before
        // setupPolicyText and the listener setup, which use them.
        ButterKnife.bind(this);
        setupPolicyText();
        overridePendingTransition(R.anim.slide_in_from_bottom,android.R.anim.fade_out);

        smsApi = new CodeRequester();
        mNumberEt.addTextChangedListener(new NumberTextWatcher(this));

        mNumberEt.setOnClickListener(new SendCodeClickListener(this));

        smsApi.setResultListener(new SmsVerifyListenerImpl(this));
    }


    final void showCodeInput(final String number) {
        // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
        // example, 13812345678 passes, 12812345678 fails on the second digit, and 1381234567 is
        // one digit short.
        if(number.matches("^1[34578]\\d{9}$")){
            // The dialog must be built first, because it is what assigns codeTextView and
            // codeEditText used just below.
            this.showLoginDialog();
            mNumberEt.setCursorVisible(false);
            if(codeButtonVisible) {
                codeTextView.setVisibility(View.VISIBLE);
                codeEditText.setVisibility(View.GONE);
                // Focus is requested after a 200 ms delay so the dialog has been shown before the
                // runnable runs.
                new Handler().postDelayed(new PhoneFocusRunnable(this), 200);
            }else{
                codeTextView.setVisibility(View.GONE);
                codeEditText.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new CodeFocusRunnable(this), 200);
            }
        }else{
            showYellowTopWindow("非法手机号");
        }
    }

    /**
     * Builds a new Dialog on every call and replaces loginDialog; its window is set to the full
     * screen width and placed at the bottom.
     */
    private void showLoginDialog(){
        loginDialog = new Dialog(this, R.style.myDialogTheme);

        LayoutInflater inflater = getLayoutInflater();
        View addressView2 = inflater.inflate(R.layout.dialog_login_input_layout, null);
        loginDialog.setContentView(addressView2);
        loginDialog.setCanceledOnTouchOutside(true);
        Window window = loginDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = ScreenUtil.getScreenWidth(this);
        window.setAttributes(lp);
        loginDialog.setOnDismissListener(new DismissCursorListener(this));
        loginDialog.show();

        codeTextView = (TextView) addressView2.findViewById(R.id.code_tv);
        codeEditText = (EditText) addressView2.findViewById(R.id.code_et);
        codeTextView.setOnClickListener(new NumberConfirmClickListener(this));

        codeEditText.addTextChangedListener(new PhoneTextWatcher(this));
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Nulling the field after dismiss is what makes the timer callbacks skip the dialog's
        // views.
        if(loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }

        AppUtil.hideKeyboardFromActivity(mContext);
    }

    @OnClick(R.id.rlayout_wechat_login)
    public void onWeChatLogin(){
        UMengApi.getInstance().loginWeChat(this, wechatListener );
    }

    /**
     * Field initialisers run at construction, before onCreate, so these listeners exist by the
     * time either login button is tapped.
     */
    UMengApi.AuthListener wechatListener = new QqAuthCallback(this);

    UMengApi.AuthListener weiboListener = new WeiboAuthCallback(this);

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Skips the update when the dialog was dropped in onStop. Integer division gives whole
            // seconds, so 59500 ms left shows 59.
            if (loginDialog != null) {
                codeEditText.setHint(getString(R.string.timer_count, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // Restoring the flag means the next showCodeInput offers the send-code view again,
            // even if no dialog is open now.
            codeButtonVisible = true;

            if (loginDialog != null) {
                codeEditText.setVisibility(View.GONE);
                codeTextView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Builds the login request from the given id, token and access type, then adds the fixed
     * equipment type and the application's push token. The response goes to LoginResponseHandler.
     */
    public void requestLoginByCode(String openid, String token, int type){
        LoginParam loginParam = new LoginParam();
        loginParam.setOpenid(openid);
        loginParam.setAccessToken(token);
        loginParam.setAccessType(type);
        loginParam.setEquipmentType(2);
        loginParam.setPushCode(MzApplication.getInstance().getToken());
        MzEndpoints.sjLogin(loginParam,new LoginResponseHandler(this));
    }

    @OnClick(R.id.rlayout_webo_login)
    public void onWeBoLogin(){
        UMengApi.getInstance().loginWeibo(this, weiboListener);
    }

    public void setupPolicyText(){
        String policyText = getString(R.string.login_policy);
        SpannableString link = new SpannableString(policyText);
        // Both spans cover the whole string, so the entire text is one styled span.
        link.setSpan(new PolicySpan(LoginActivity.this), 0, policyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        link.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, policyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the text would not reach clickable spans.
        mLoginPolicyTxt.setMovementMethod(LinkMovementMethod.getInstance());
        mLoginPolicyTxt.setText(link);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the UMeng wrapper so it can complete a third-party login
        // started from this screen.
        UMengApi.getInstance().onActivityResult(this,requestCode,resultCode,data);
    }

}
