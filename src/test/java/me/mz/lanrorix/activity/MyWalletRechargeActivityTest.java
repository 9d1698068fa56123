package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.wxapi.WXPayEntryActivity;

/**
 * Job 20: a recharge orders through the backend and pays through WeChat; the billing stand-in answers
 * unpaid, which leaves the diamonds as they were, and a payment the test confirms raises them.
 */
public class MyWalletRechargeActivityTest extends BackendTest {

    /** Picks the ￥6 row and pays with WeChat; returns what WeChat sends back to WXPayEntryActivity. */
    private Intent orderSixYuan() throws Exception {
        MyWalletRechargeActivity recharge = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup().get();
        ListView list = (ListView) recharge.findViewById(R.id.list_recharge_value);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlayout_weichat_pay).performClick();
        Intent[] answer = new Intent[1];
        await(() -> (answer[0] = shadowOf(recharge).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        return answer[0];
    }

    /** WXPayEntryActivity handles the answer and opens the wallet, which shows the result. */
    private MyWalletActivity payResult(Intent answer) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyWalletActivity.class, next).setup().get();
    }

    @Test
    public void anUnpaidOrderLeavesTheDiamondsAndSaysSo() throws Exception {
        Store.User me = logIn("13800000020", 1);
        me.account_balance = 5;
        Intent answer = orderSixYuan();
        Store.Order order = store.orders.values().iterator().next();
        assertEquals(6, order.amount);
        MyWalletActivity wallet = payResult(answer);
        assertEquals(wallet.getString(R.string.pay_failed), shownTip());
        TextView diamonds = (TextView) wallet.findViewById(R.id.txt_my_wallet_diamond_value);
        await(() -> "5".equals(diamonds.getText().toString()));
        assertEquals(5, me.account_balance, 0);
    }

    @Test
    public void aConfirmedPaymentRaisesTheDiamonds() throws Exception {
        Store.User me = logIn("13800000020", 1);
        me.account_balance = 5;
        Intent answer = orderSixYuan();
        String prepayId = answer.getStringExtra(WXAPIFactory.EXTRA_PREPAY_ID);
        store.payOrder(prepayId);
        // The wallet the recharge was opened from gets the result (it is a single-task screen).
        ActivityController<MyWalletActivity> opened = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = opened.get();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                answer.putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)).setup().get();
        opened.pause().newIntent(shadowOf(entry).getNextStartedActivity()).resume();
        assertEquals(wallet.getString(R.string.pay_sucess, "60"), shownTip());
        TextView diamonds = (TextView) wallet.findViewById(R.id.txt_my_wallet_diamond_value);
        await(() -> "65".equals(diamonds.getText().toString()));
    }
}
