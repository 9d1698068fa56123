/*
 * Shows the user's diamond and heart balances from AppSession and opens the recharge, reward
 * charge and exchange screens from its buttons. A payment result can arrive as the "pay_result"
 * extra, either in the launching intent (onCreate) or in a later one delivered to this instance
 * (onNewIntent). Result 0 shows a success tip built from WeiXinPayManager.lastOrderMoney, clears
 * that amount and asks the IM client to refresh the balance. Other results show a failure-style
 * message from getPayResultMessage. Each onResume sends a wallet request whose response goes to
 * WalletResponseHandler.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.wxapi.WeiXinPayManager;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;

/**
 * 我的钱包
 */
public class MyWalletActivity extends MZActivity implements View.OnClickListener {


    private ImageView backButton;
    private Button rechargeButton;
    private Button chargeButton;
    private Button exchangeButton;

    @BindView(R.id.txt_my_wallet_diamond_value)
    TextView mDiamondValueTxt;

    @BindView(R.id.txt_my_earn_heart_value)
    TextView mHeartValueTxt;

    private int diamondCount;
    private int heartCount;
    /**
     * Holds this activity once onCreate has run.
     */
    private Activity activity;

    /**
     * -1 means the intent carried no result; 0 is a success, and any other value is turned into a
     * message by getPayResultMessage.
     */
    private int payResult = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // Binding must come before showBalances, because mDiamondValueTxt and mHeartValueTxt are
        // only assigned by the binder.
        ButterKnife.bind(this);
        initViews();
        showBalances();

        activity = this;

        // Example: if lastOrderMoney is 6, the tip shows "60", which matches the 6 → 60 pack on
        // the recharge screen. The amount is read before it is reset to 0.
        payResult = getIntent().getIntExtra("pay_result", -1);
        if (payResult != -1) {
            if (payResult == 0) {
                String weiXinTip = getString(R.string.pay_sucess, "" + WeiXinPayManager.getInstance().lastOrderMoney * 10);
                // Clearing the amount keeps a later intent from reusing the same order value.
                WeiXinPayManager.getInstance().lastOrderMoney = 0;
                showWindow(true, weiXinTip);
                refreshBalance();
            } else {
                showWindow(false, getPayResultMessage(payResult));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestWalletInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The handling matches onCreate, with one addition: the order amount is copied before the
        // reset so it can be sent as the analytics value.
        payResult = intent.getIntExtra("pay_result", -1);
        if (payResult != -1) {
            if (payResult == 0) {
                String weiXinTip = getString(R.string.pay_sucess, "" + WeiXinPayManager.getInstance().lastOrderMoney * 10);
                int lastMoney = WeiXinPayManager.getInstance().lastOrderMoney;
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "diamonds");
                // Logs a "recharge" event with type "diamonds", using the order amount (for
                // example 6) as the event value.
                MobclickAgent.onEventValue(MzApplication.getInstance(), "recharge", map, lastMoney);
                WeiXinPayManager.getInstance().lastOrderMoney = 0;
                showWindow(true, weiXinTip);
                refreshBalance();
            } else {
                showWindow(false, getPayResultMessage(payResult));
            }
        }
    }

    /**
     * Only asks the IM client to refresh. The labels on screen change only when showBalances reads
     * AppSession again.
     */
    private void refreshBalance() {
        MzApplication.getInstance().getImClient().refreshBalance();
    }


    /**
     * 根据支付回调结果得到对应的提示
     *
     * @param result 回调标志
     */
    private String getPayResultMessage(int result) {
        // Codes 0 to 4 map to the payment strings. -1 and any unknown code return the empty
        // string.
        String diamondValue = "";
        if (result != -1) {
            switch (result) {
                case 0:
                    diamondValue = getString(R.string.weixin_apy_success);
                    break;
                case 1:
                    diamondValue = getString(R.string.pay_failed);
                    break;
                case 2:
                    diamondValue = getString(R.string.pay_cancel);
                    break;
                case 3:
                    diamondValue = getString(R.string.alipay_pay_success);
                    break;
                case 4:
                    diamondValue = getString(R.string.alipay_pay_failed);
                    break;
                default:
                    break;
            }
        }
        return diamondValue;
    }


    /**
     * 初始化View
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        TextView nameText = (TextView) findViewById(R.id.name);
        nameText.setText(getString(R.string.my_wallet));

        rechargeButton = (Button) findViewById(R.id.my_wallet_recharge_bt);
        chargeButton = (Button) findViewById(R.id.my_wallet_charge_bt);
        exchangeButton = (Button) findViewById(R.id.btn_my_wallet_exchange);

        backButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
    }

    /**
     * Reads the cached session values, not the server. The diamond count is narrowed to int before
     * display.
     */
    final void showBalances() {
        diamondCount = (int) AppSession.getInstance().getDiamondCount();
        heartCount = AppSession.getInstance().getHeartCount();

        mDiamondValueTxt.setText("" + diamondCount);
        mHeartValueTxt.setText("" + heartCount);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Only the four views registered in initViews
        // reach this method.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.my_wallet_recharge_bt:
                Intent chargeIntent = new Intent(this, MyWalletRechargeActivity.class);
                startActivity(chargeIntent);
                break;
            case R.id.my_wallet_charge_bt:
                Intent intent = new Intent(this, RewardChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_my_wallet_exchange:
                Intent exchangeIntent = new Intent(this, MyWalletExchangeActivity.class);
                startActivity(exchangeIntent);
                break;
            default:
                break;
        }
    }



    /**
     * 请求用户钱包信息
     */
    private void requestWalletInfo() {
        // The session token authenticates the request. Because onResume calls this, coming back
        // from the recharge or exchange screen sends the request again.
        AuthParam param = new AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.getMyAccountsInformation(param, new WalletResponseHandler(this));
    }

}
