/*
 * Lets the user enter a phone number, request a verification code and then finish one of three
 * flows. Types 1 and 2 submit the number for the logged-in account, and type 3 logs in by phone.
 * verifyType, read from the intent with a default of 1, decides the title, the finish-button text
 * and the finish action. Sending a code starts a 60-second countdown on a java.util.Timer that
 * keeps the send button disabled. stopCountdown re-enables the button and drops the timer, and
 * onDestroy calls it. Each button's text colour follows whether that button is enabled.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.ContactParam;
import me.mz.net.api.params.LoginParam;
import me.mz.net.api.params.PhoneParam;

public class VerifyPhoneNumberActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * Holds the phone number entered when the code was sent; bindPhoneNumber compares the current
     * input against it.
     */
    String verifyCode;
    /**
     * Sent as the send code in both the login and contact requests.
     */
    String phoneNumber;
    /**
     * Matches an 11-digit string that starts with 1, then one of 3, 4, 5, 7 or 8, then nine more
     * digits.
     */
    String phoneRegex = "^1[34578]\\d{9}$";
    Button sendCodeBtn;
    Button finishBtn;
    private EditText phoneInput;
    private EditText codeInput;
    TextWatcher phoneWatcher = new VerifyPhoneTextWatcher(this);
    TextWatcher codeWatcher = new CodeTextWatcher(this);
    //定时器
    Timer countdownTimer = new Timer();
    //验证码状态（1 为计时中，2 为未在倒计时）
    int codeState = 2;
    //倒计时剩余的秒数 (0 为倒计时结束)
    int countdownSeconds = 0;
    private Activity hostActivity;

    //验证手机的类型，默认为设置手机号
    private int verifyType = 1;
    /**
     * Filled in initView from verifyType: 2 selects the update-number title, 3 the mobile-login
     * title, and any other value the set-number title.
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 1, the set-number flow.
        verifyType = this.getIntent().getIntExtra("verify_number_type",1);
        hostActivity = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateButtonColors();
    }

    /**
     * 绑定布局视图
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_phone_number;
    }

    /**
     * 视图绑定完成
     */
    @Override
    protected void onViewsBound() {
        initView();
    }

    private void initView() {
        //初始化界面标题
        title = this.getString(R.string.set_number);
        if(verifyType == 2){
            title = this.getString(R.string.update_phone_number);
        }else if(verifyType == 3){
            title = this.getString(R.string.mobile_login_tile);
        }

        phoneInput = (EditText) findViewById(R.id.verify_number_phone_number_edit);
        codeInput = (EditText) findViewById(R.id.verify_number_verify_code_edit);
        sendCodeBtn = (Button) findViewById(R.id.verify_number_verify_code_btn);
        finishBtn = (Button) findViewById(R.id.verify_number_finish_btn);
        sendCodeBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        updateButtonColors();
        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);

        //设置标题
        txt_title.setText(title);

        //根据类型决策按钮名字
        updateFinishButton();
    }

    /**
     * 根据显示的状态设置按钮的名字
     */
    private void updateFinishButton() {
        if(verifyType == 1){
            // Only type 1 replaces the finish text; other types keep the text from the layout.
            finishBtn.setText(getString(R.string.finish));
        }
    }

    final void updateButtonColors() {
        // A disabled button gets white text and an enabled one black, so this must be called after
        // each setEnabled change.
        if (!sendCodeBtn.isEnabled()) {
            sendCodeBtn.setTextColor(this.getResources().getColor(R.color.white));
        } else {
            sendCodeBtn.setTextColor(this.getResources().getColor(R.color.black));
        }
        if (!finishBtn.isEnabled()) {
            finishBtn.setTextColor(this.getResources().getColor(R.color.white));
        } else {
            finishBtn.setTextColor(this.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_number_verify_code_btn:
                sendVerifyCode();
                break;
            case R.id.verify_number_finish_btn:
                // Types 1 and 2 both submit the number, and type 3 logs in; any other type makes
                // the finish tap do nothing.
                if(verifyType == 1){
                    submitPhoneNumber();
                }else if(verifyType == 2){
                    submitPhoneNumber();
                }else if(verifyType == 3){
                    bindPhoneNumber();
                }

                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        // A cancelled Timer cannot schedule new tasks, which is why stopCountdown nulls it and a
        // fresh one is made here.
        if (countdownTimer == null) {//倒计时停止后 timer 为 null
            countdownTimer = new Timer();
        }
        // The countdown starts at 60 seconds, and the task is scheduled with no delay and a 1000
        // ms period.
        countdownSeconds = 60;
        codeState = 1;
        sendCodeBtn.setEnabled(false);
        updateButtonColors();

        TimerTask task = new VerifyCountdownTask(this);
        countdownTimer.schedule(task, 0L, 1000L);
    }

    final void stopCountdown() {
        codeState = 2;
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setText(getString(R.string.code_send));
        updateButtonColors();
        // Cancelling and nulling the timer stops further ticks and lets startCountdown create a
        // new one.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    /**
     * 实际发送验证码
     */
    private void sendVerifyCode() {
        //手机号
        PhoneParam param = new PhoneParam();
        // The phone number typed now is stored in verifyCode, and the countdown starts before the
        // request is sent.
        verifyCode = phoneInput.getText().toString();
        param.setPhone(verifyCode);
        //给用户点击的反馈
        startCountdown();
        MzEndpoints.sendCaptcha(param, new VerifyCodeCallback(this));
    }

    /**
     * 手机号登录
     */
    private void bindPhoneNumber(){
        String phone = phoneInput.getText().toString();
        // If the number was changed after the code was sent, a failure window is shown and nothing
        // is sent.
        if(!phone.equals(verifyCode)){
            showWindow(false, mContext.getString(R.string.phone_number_diversity));
        }else{
            LoginParam param = new LoginParam();
            param.setPhone(verifyCode);
            param.setSendCode(phoneNumber);
            param.setEquipmentType(2);
            param.setAccessType(3);
            param.setPushCode(MzApplication.getInstance().getToken());
            // The finish button is disabled before the login request, so another tap cannot resend
            // it while it stays disabled.
            finishBtn.setEnabled(false);
            updateButtonColors();
            MzEndpoints.sjLogin(param, new LoginVerifyCallback(this));
        }
    }


    /**
     * 确认提交手机号码
     */
    private void submitPhoneNumber(){
        ContactParam contactParam = new ContactParam();
        contactParam.setToken(AppSession.getInstance().getToken());
        contactParam.setSendCode(phoneNumber);
        contactParam.setPhoneContact(verifyCode);
        // The contact type is fixed at 2; the number sent is the one the code was requested for.
        contactParam.setType(2);
        MzEndpoints.updateUserPhoneBinding(contactParam, new VerifyFinishCallback(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so the timer task no longer fires after the activity is destroyed.
        stopCountdown();
    }
}
