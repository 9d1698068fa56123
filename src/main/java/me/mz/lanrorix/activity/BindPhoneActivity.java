/*
 * Takes a phone number, validates it, and opens a bottom dialog where a verification code is
 * requested and entered. verifyPhoneNumber shows the dialog in one of two modes: the send-code
 * text when canSendCode is true, otherwise the code field. CodeCountDownTimer shows the seconds
 * left as the code field's hint. When it finishes, it sets canSendCode back to true and swaps the
 * send-code text back in. Code requests go through a CodeRequester, whose results reach
 * BindPhoneListener.
 */
package me.mz.lanrorix.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.callbacks.CodeRequester;
import me.mz.lanrorix.utils.ScreenUtil;

public class BindPhoneActivity extends MZActivity {

  private LinearLayout loginPhoneBg;
  EditText numberEdit;
  private Dialog loginDialog;

  TextView sendCodeText;
  EditText codeEdit;
  CodeRequester phoneVerifier;

  String phoneNumber;

  CodeCountDownTimer codeTimer;
  /**
   * Starts true, so the first dialog offers the send-code text; CodeCountDownTimer.onFinish sets
   * it back to true.
   */
  boolean canSendCode = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);

    loginPhoneBg = (LinearLayout) findViewById(R.id.login_phone_bg);
    loginPhoneBg.setBackgroundResource(R.drawable.bind_edittext_bg);
    numberEdit = (EditText) findViewById(R.id.number);

    TextView headText = (TextView) findViewById(R.id.head_text);
    headText.setTextColor(Color.parseColor("#d0d0d0"));
    findViewById(R.id.division).setBackgroundColor(Color.parseColor("#d0d0d0"));
    numberEdit.setHintTextColor(Color.parseColor("#d0d0d0"));

    TextView titleText = (TextView) findViewById(R.id.name);
    titleText.setText("绑定手机号");

    phoneVerifier = new CodeRequester();

    // Posted to run 100 ms later on a Handler created on the main thread.
    new Handler().postDelayed(new BindPhoneShowKeyboardTask(this), 100);

    findViewById(R.id.img_back).setOnClickListener(new BindPhoneBackClickListener(this));

    numberEdit.addTextChangedListener(new PhoneTextWatcher(this));
    numberEdit.setOnClickListener(new BindPhoneNextClickListener(this));
    phoneVerifier.setSimpleListener(new BindPhoneListener(this));
  }

  final void verifyPhoneNumber(String phone) {

    // Accepts 11 digits starting with 1, followed by 3, 4, 5, 7 or 8. Example: "13812345678"
    // passes, "12812345678" fails on its second digit, and "1381234567" fails on length.
    if (phone.matches("^1[34578]\\d{9}$")) {
      // A new dialog is built on every valid call, and sendCodeText and codeEdit are re-pointed to
      // its views, so this call must come before they are toggled below.
      showCodeDialog();
      if (canSendCode) {
        sendCodeText.setVisibility(View.VISIBLE);
        codeEdit.setVisibility(View.GONE);

        Handler dialogHandler = new Handler();
        // Focus is requested 200 ms later, after the dialog has been shown.
        dialogHandler.postDelayed(new FocusPhoneFieldTask(this), 200);
      } else {
        sendCodeText.setVisibility(View.GONE);
        codeEdit.setVisibility(View.VISIBLE);

        Handler dialogHandler = new Handler();
        dialogHandler.postDelayed(new FocusCodeFieldTask(this), 200);
      }
    } else {
      showYellowTopWindow("非法手机号");
    }
  }

  private void showCodeDialog() {

    // Anchored to the bottom and stretched to the screen width; the width takes effect through
    // setAttributes.
    loginDialog = new Dialog(BindPhoneActivity.this, R.style.myDialogTheme);
    View view = getLayoutInflater().inflate(R.layout.dialog_login_input_layout, null);
    loginDialog.setContentView(view);
    loginDialog.setCanceledOnTouchOutside(true);
    Window window = loginDialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    window.setGravity(Gravity.BOTTOM);
    params.width = ScreenUtil.getScreenWidth(BindPhoneActivity.this);
    window.setAttributes(params);
    loginDialog.show();

    sendCodeText = (TextView) view.findViewById(R.id.code_tv);
    codeEdit = (EditText) view.findViewById(R.id.code_et);
    sendCodeText.setOnClickListener(new RequestCodeClickListener(this));
    codeEdit.addTextChangedListener(new PhoneChangeWatcher(this));
  }

  /**
   * An inner class, so it can reach the activity's dialog and views; it skips the view updates
   * while loginDialog is null.
   */
  class CodeCountDownTimer extends CountDownTimer {

    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      if (loginDialog != null) {
        // The seconds are truncated by integer division: 59999 ms shows as 59.
        codeEdit.setHint(getString(R.string.timer_count, millisUntilFinished / 1000));
      }
    }

    @Override public void onFinish() {
      canSendCode = true;
      if (loginDialog != null) {
        codeEdit.setVisibility(View.GONE);
        sendCodeText.setVisibility(View.VISIBLE);
      }
    }
  }
}
