/*
 * Replaces the bound Alipay account. It shows the current account and name from the session's
 * wallet info, takes a new account, name and ID number, and requires a code sent to the wallet's
 * phone. onViewsBound, a base-class hook, wires the field watchers and loads the current account.
 * Sending a code starts a 60-second countdown on a java.util.Timer run by
 * VerifyCodeCountdownTimer, and stopCountdown and onDestroy cancel it. updateSubmitState enables
 * submission only when every value is present and the phone has 11 characters, and submitUpdate
 * sends them through MzEndpoints.updateAlipay.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Timer;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.AlipayAccount;
import me.mz.net.api.model.WalletInfo;
import me.mz.net.api.params.PhoneParam;
import me.mz.net.api.params.WithdrawAccountParam;

public class BindAlipayChangeActivity extends BaseHeadActivity implements View.OnClickListener {

  private TextView currentAccountText, currentNameText;
  private EditText changedAccountEdit, changedNameEdit;

  @BindView(R.id.edt_update_alipay_phone_number) EditText mUpdateAlipayPhoneNumberEdt;
  @BindView(R.id.edt_update_alipay_verify_code) EditText mUpdateAlipayVerifyCodeEdt;
  @BindView(R.id.btn_update_alipay_verify_code) Button mSendVerifyCodeBtn;

  EditText changedIdEdit;
  private Button bindButton;

  private String currentAccount, currentName;
  String account, name, idNumber;
  private String phone;
  String verifyCode;

  /**
   * A cancelled java.util.Timer cannot schedule again, so stopCountdown nulls it and
   * startCountdown creates a fresh one when needed.
   */
  Timer codeTimer = new Timer();
  /**
   * Seconds left in the countdown, set to 60 each time a countdown starts.
   */
  int countdown = 0;

  boolean canSendCode = false;

  TextWatcher accountWatcher = new ChangedAccountWatcher(this);
  TextWatcher nameWatcher = new ChangedNameWatcher(this);
  TextWatcher idWatcher = new ChangedIdWatcher(this);
  TextWatcher codeWatcher = new VerifyCodeWatcher(this);

  @OnClick(R.id.btn_update_alipay_verify_code) public void onClickSendVerifyCode() {
    requestVerifyCode();
  }

  /**
   * Disables the send button, then schedules the task to run at once and every 1000 ms after that.
   */
  private void startCountdown() {

    if (this.codeTimer == null) {
      this.codeTimer = new Timer();
    }

    countdown = 60;
    mSendVerifyCodeBtn.setEnabled(false);
    updateCodeButtonColor();

    VerifyCodeCountdownTimer timerTask = new VerifyCodeCountdownTimer(this);
    // Timer tasks run on the Timer's own background thread, so the task must post any view updates
    // to the UI thread.
    codeTimer.schedule(timerTask, 0, 1000);
  }

  /**
   * Restores the send button to its enabled "code_send" label and cancels the whole timer, not
   * just the task.
   */
  final void stopCountdown() {
    canSendCode = false;
    mSendVerifyCodeBtn.setEnabled(true);
    mSendVerifyCodeBtn.setText(getString(R.string.code_send));
    updateCodeButtonColor();
    if (this.codeTimer != null) {
      this.codeTimer.cancel();
      this.codeTimer = null;
    }
  }

  /**
   * White text for a disabled button, black for an enabled one.
   */
  private void updateCodeButtonColor() {
    if (!mSendVerifyCodeBtn.isEnabled()) {
      mSendVerifyCodeBtn.setTextColor(getResources().getColor(R.color.white));
    } else {
      mSendVerifyCodeBtn.setTextColor(getResources().getColor(R.color.black));
    }
  }

  private void requestVerifyCode() {

    PhoneParam param = new PhoneParam();
    // phone stays null when initViews found no wallet info.
    param.setPhone(phone);

    // The countdown starts before the request goes out, so the button locks at once rather than
    // when the response arrives.
    startCountdown();
    MzEndpoints.sendCaptcha(param, new BindAlipayChangeVerifyCallback(this));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    txt_title.setText(R.string.change_alipay);
  }

  /**
   * Cancels the timer so its task stops firing once the activity is destroyed.
   */
  @Override protected void onDestroy() {
    if (this.codeTimer != null) {
      this.codeTimer.cancel();
      this.codeTimer = null;
    }
    super.onDestroy();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_bind_alipay_change;
  }

  @Override protected void onViewsBound() {
    initViews();
    loadCurrentAlipay();
  }

  private void initViews() {
    currentAccountText = ((TextView) findViewById(R.id.bind_alipay_change_current_account_tv));
    currentNameText = ((TextView) findViewById(R.id.bind_alipay_change_current_name_tv));
    changedAccountEdit = ((EditText) findViewById(R.id.bind_alipay_change_changed_account_edit));
    changedNameEdit = ((EditText) findViewById(R.id.bind_alipay_change_changed_name_edit));
    changedIdEdit = ((EditText) findViewById(R.id.bind_alipay_change_changed_id_edit));
    bindButton = ((Button) findViewById(R.id.bind_alipay_change_bind_btn));

    changedAccountEdit.addTextChangedListener(accountWatcher);
    changedNameEdit.addTextChangedListener(nameWatcher);
    changedIdEdit.addTextChangedListener(idWatcher);

    // The phone used for the code comes from the session wallet info and is only shown as a hint;
    // the field is disabled, so it cannot be edited.
    WalletInfo info = AppSession.getInstance().getWalletInfo();
    if (info != null) {
      mUpdateAlipayPhoneNumberEdt.setHint(info.getPhoneContact());
      phone = info.getPhoneContact();
    }
    mUpdateAlipayPhoneNumberEdt.setEnabled(false);
    mUpdateAlipayVerifyCodeEdt.addTextChangedListener(codeWatcher);
    bindButton.setOnClickListener(this);

    observeLayout();
  }

  private void observeLayout() {
    final View viewsGroup = findViewById(R.id.llayout_bind_alipay_change_rootview);
    viewsGroup.getViewTreeObserver()
        .addOnGlobalLayoutListener(new BindAlipayChangeKeyboardListener(this, viewsGroup));
  }

  private void loadCurrentAlipay() {
    WalletInfo info = AppSession.getInstance().getWalletInfo();
    if (info != null) {
      AlipayAccount alipayAccount = info.getAlipayVO();
      if (alipayAccount != null) {
        currentAccount = alipayAccount.getAlipayAccounts();
        currentName = alipayAccount.getFullName();
      }
    }

    // If the wallet info or its Alipay record is absent, both values stay null and the text views
    // show empty.
    currentAccountText.setText(currentAccount);
    currentNameText.setText(currentName);
  }

  /**
   * Only the bind button is handled here; the send-code button's listener is set by the view
   * binder.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bind_alipay_change_bind_btn:
        submitUpdate();
    }
  }

  private void submitUpdate() {
    WithdrawAccountParam param = new WithdrawAccountParam();
    param.setToken(AppSession.getInstance().getToken());
    param.setAlipayAccounts(account);
    param.setFullName(name);
    param.setIdCard(idNumber);
    param.setPhoneContact(phone);
    param.setSendCode(verifyCode);

    MzEndpoints.updateAlipay(param, new BindAlipayChangeCallback(this));
  }

  /**
   * Requires all five values to be non-null, the account, name, id and code to be non-empty, and
   * the phone to be exactly 11 characters. Example: an 11-character phone with every other field
   * filled enables the button with black text; a 10-character phone or an empty code disables it
   * with white text.
   */
  final void updateSubmitState() {
    if (account == null || name == null || idNumber == null || phone == null
        || verifyCode == null) {
      bindButton.setEnabled(false);
      bindButton.setTextColor(getResources().getColor(R.color.white));
    } else {
      if (account.length() > 0 && name.length() > 0 && idNumber.length() > 0 && phone.length() == 11
          && verifyCode.length() > 0) {
        bindButton.setEnabled(true);
        bindButton.setTextColor(getResources().getColor(R.color.black));
      } else {
        bindButton.setEnabled(false);
        bindButton.setTextColor(getResources().getColor(R.color.white));
      }
    }
  }
}
