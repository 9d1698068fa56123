/*
 * Withdrawal screen for reward earnings. It shows cached wallet data from AppSession, requests
 * fresh data from the server, and lets the user set a contact phone number or an account in the
 * alipay fields and submit a withdrawal amount. onViewsBound sets the screen up in a fixed order:
 * read the cached wallet info, find the views, copy wallet fields into activity state, render,
 * then style the policy text. Helper objects (text watcher, span, layout listener and network
 * callbacks) are built with this activity. The phone and account screens report back through
 * request codes 1000 to 1003, and each success requests the wallet data again.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.tools.log.LogUtils;

import java.text.DecimalFormat;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.WalletInfo;

public class RewardChargeActivity extends BaseHeadActivity implements View.OnClickListener{

    private TextView monthValueText;

    private TextView leftValueText;

    private TextView bindAlipayValueText;

    private ImageView bindAlipayArrowImg;

    private EditText currentValueEdit;

    Button chargeButton;

    private TextView policyText;

    /**
     * Balance, shown truncated to a whole number by refreshViews.
     */
    float leftAmount;

    /**
     * Shown with two decimals by refreshViews.
     */
    float moneyAmount;

    String phoneNumber;

    String alipayAccount;

    String alipayName;

    /**
     * Parsed by submitCharge. A null or non-numeric value counts as 0.
     */
    String inputValue;

    private Activity activityRef;

    /**
     * Created when the activity is constructed and attached to the amount field in refreshViews.
     */
    TextWatcher textWatcher = new RewardAmountTextWatcher(this);

    @BindView(R.id.reward_bind_phone_item_right_arrow)
    ImageView mBindPhoneNumberArrowImg;

    @BindView(R.id.txt_reward_bind_phone_value)
    TextView mBindPhoneNumberTxt;

    @BindView(R.id.txt_reward_predict_arrive_value)
    TextView mPredictArriveValueTxt;

    WalletInfo rewardInfo = null;

    @OnClick(R.id.txt_reward_bind_phone_value)
    public void onClickPhoneNumber(){
        if(phoneNumber == null || phoneNumber.isEmpty()) {
            startActivityForResult(new Intent(this, VerifyPhoneNumberActivity.class), 1000);
        } else {
            Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
            intent.putExtra("verify_number_type", 2);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_charge;
    }

    @Override
    protected void onViewsBound() {
        rewardInfo = AppSession.getInstance().getWalletInfo();
        bindViews();
        loadRewardInfo();
        refreshViews();
        setupPolicyText();
        activityRef = this;
        txt_title.setText(R.string.reward_charge);
        final View  activityRootView = findViewById(R.id.llayout_reward_charge_root_view);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new RewardKeyboardLayoutListener(this, activityRootView));
    }

    private void bindViews(){
        ((TextView)findViewById(R.id.name)).setText(getString(R.string.reward_charge));
        monthValueText = (TextView) findViewById(R.id.reward_month_item_value);
        leftValueText = (TextView) findViewById(R.id.reward_left_item_value);
        bindAlipayValueText = (TextView) findViewById(R.id.reward_bind_alipay_value);
        bindAlipayArrowImg = (ImageView) findViewById(R.id.reward_bind_alipay_item_right_arrow);
        currentValueEdit = (EditText) findViewById(R.id.reward_current_value_item_edit);
        chargeButton = (Button) findViewById(R.id.reward_charge_btn);
        policyText = (TextView) findViewById(R.id.reward_charge_policy_tv);
        chargeButton = (Button) findViewById(R.id.reward_charge_btn);
        bindAlipayValueText.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        // The charge button starts disabled.
        chargeButton.setEnabled(false);
    }

    /**
     * Copies the cached wallet fields. Null amounts leave the floats at their previous values, 0
     * at first, and a null phone contact keeps the previous number. A missing alipay object clears
     * both alipay fields to empty strings. A server request follows whether or not cached info
     * existed.
     */
    private void loadRewardInfo(){
        if (rewardInfo != null){
            if (rewardInfo.getAccountBalance() != null) {
                leftAmount = rewardInfo.getAccountBalance().floatValue();
            }
            if (rewardInfo.getAmount() != null) {
                moneyAmount = rewardInfo.getAmount().floatValue();
            }
            phoneNumber = rewardInfo.getPhoneContact() == null ? phoneNumber : rewardInfo.getPhoneContact();
            if(rewardInfo.getAlipayVO() == null){
                alipayAccount = "";
                alipayName = "";
            } else {
                alipayAccount = rewardInfo.getAlipayVO().getAlipayAccounts();
                alipayName = rewardInfo.getAlipayVO().getFullName();
            }
        }
        requestRewardInfo();
    }

    private void setupPolicyText(){
        if (policyText != null){
            String desc = getString(R.string.charge_note);
            SpannableString sb = new SpannableString(desc);
            RewardChargeDescriptSpan descriptSpan = new RewardChargeDescriptSpan(this);
            // Both spans cover the whole string, so the entire policy note is styled and acts as
            // one span.
            sb.setSpan(descriptSpan,0,desc.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.greyishTwo)),0,desc.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Spans in the text only receive clicks when LinkMovementMethod is set.
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
            policyText.setText(sb);
        }
    }

    final void refreshViews(){
        // Example: moneyAmount 12.5 formats as "12.50", and leftAmount 37.9 shows as "37" through
        // the int cast, both in the label and in the input hint.
        String moneyText = getString(R.string.money, new DecimalFormat("#0.00").format(moneyAmount));
        monthValueText.setText(moneyText);
        leftValueText.setText("" +(int)leftAmount);
        // The arrow is shown by default and hidden once an account is bound. The phone row below
        // follows the same rule.
        bindAlipayArrowImg.setVisibility(View.VISIBLE);
        if(alipayAccount == null || alipayAccount.isEmpty()){
            bindAlipayValueText.setText(getString(R.string.reward_charge_alipay_account_hint));
        } else {
            bindAlipayArrowImg.setVisibility(View.GONE);
            bindAlipayValueText.setText(alipayAccount);
        }
        String hint = getString(R.string.reward_charge_current_value_hint, "" + (int) leftAmount);
        currentValueEdit.setHint(hint);
        currentValueEdit.addTextChangedListener(textWatcher);

        if (phoneNumber == null || phoneNumber.isEmpty()){
            mBindPhoneNumberTxt.setText(getString(R.string.reward_charge_phone_number_hint));
            mBindPhoneNumberArrowImg.setVisibility(View.VISIBLE);
        } else {
            mBindPhoneNumberTxt.setText(phoneNumber);
            mBindPhoneNumberArrowImg.setVisibility(View.GONE);
        }
    }

    /**
     * Authenticates with the session token, and the callback receives the withdrawal info.
     */
    final void requestRewardInfo(){
        me.mz.net.api.params.AuthParam param = new me.mz.net.api.params.AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.getUserWithdrawalInfo(param, new RewardChargeInfoCallback(this));
    }

    /**
     * Sends a withdrawal only for whole amounts of 10 or more. Example: "25" sends 25, while "9"
     * or "abc" (parsed as 0) sends nothing.
     */
    private void submitCharge(){
        int money = 0;
        try{
             money = Integer.parseInt(inputValue);
        } catch (NumberFormatException e){
            money = 0;
        }
        if(money >= 10){
            me.mz.net.api.params.WithdrawAmountParam param = new me.mz.net.api.params.WithdrawAmountParam();
            param.setToken(AppSession.getInstance().getToken());
            param.setAmount(money);
            MzEndpoints.addWithdrawal(param, new WithdrawCallback(this));
        }
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.reward_bind_alipay_value) {
            if (alipayAccount == null || alipayAccount.isEmpty()) {
                startActivityForResult(new Intent(mContext, BindAlipayActivity.class), 1002);
            } else if(phoneNumber == null || phoneNumber.isEmpty()) {
                DialogUtils.showSetPhoneNumberDialog(this);
            } else {
                startActivityForResult(new Intent(this, BindAlipayChangeActivity.class),1003);
            }
        } else if (id == R.id.reward_charge_btn) {
            submitCharge();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("RewardChargeActivity","onActivityResult:" + resultCode + " requestCode:" + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002){
                requestRewardInfo();
                showWindow(true, "支付宝账号设置成功");
            } else if (requestCode == 1003) {
                requestRewardInfo();
                showWindow(true, "支付宝账号更换成功");
            } else if(requestCode == 1000){
                requestRewardInfo();
                showWindow(true,"联系方式设置成功");
            }else if(requestCode == 1001){
                requestRewardInfo();
                showWindow(true,"联系号码更新成功");
            }
        } else if(resultCode == RESULT_CANCELED){
            if(requestCode == 1000){
                showWindow(false,"联系方式设置失败");
            }
            else if(requestCode == 1001){
                showWindow(false,"联系号码更新失败");
            }
        }
    }
}
