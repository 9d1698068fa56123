/*
 * Tests the withdrawal screen for a user with balance 100 and a bound payout account. open waits
 * until the screen has loaded and shows the balance. enter types the amount between a simulated
 * keyboard opening and closing, because the screen checks the amount when the keyboard closes.
 * Assertions read the screen's texts and tip, the store user's balance and the store's withdrawals
 * list.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/** Job 23: withdrawing diamonds to the bound Alipay account, within the app's limits. */
public class RewardChargeActivityTest extends BackendTest {

    private Store.User richUser() {
        Store.User me = logIn("13800000023", 1);
        // A balance of 100 is what open waits to see and what the over-balance case exceeds.
        me.account_balance = 100;
        me.phone_contact = "13800000023";
        me.alipayVO = new Store.Alipay();
        me.alipayVO.alipay_accounts = "me@example.com";
        me.alipayVO.full_name = "张三";
        return me;
    }

    private RewardChargeActivity open() throws Exception {
        RewardChargeActivity charge = Robolectric.buildActivity(RewardChargeActivity.class).setup().get();
        TextView left = (TextView) charge.findViewById(R.id.reward_left_item_value);
        // The balance text reads "100" only once it has loaded from the backend.
        await(() -> "100".equals(left.getText().toString()));
        return charge;
    }

    /** Types the amount with the soft keyboard up, then closes the keyboard (where the app checks it). */
    private static void enter(RewardChargeActivity charge, String amount) {
        View root = charge.findViewById(R.id.llayout_reward_charge_root_view);
        int bottom = root.getBottom();
        // Moving the root's bottom up by 300 pixels and dispatching a global layout makes the root
        // shorter, as with the keyboard up; restoring the bottom and dispatching again looks like
        // the keyboard closing.
        root.setBottom(bottom - 300);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        ((EditText) charge.findViewById(R.id.reward_current_value_item_edit)).setText(amount);
        root.setBottom(bottom);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void aWithdrawalFromTheWalletLowersTheBalance() throws Exception {
        Store.User me = richUser();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.my_wallet_charge_bt).performClick();
        // started reports the class the wallet started; the charge screen is then built on its
        // own, with no intent.
        assertEquals(RewardChargeActivity.class.getName(), started(wallet));
        RewardChargeActivity charge = open();
        assertEquals("me@example.com", ((TextView) charge.findViewById(R.id.reward_bind_alipay_value)).getText().toString());
        enter(charge, "50");
        TextView predicted = (TextView) charge.findViewById(R.id.txt_reward_predict_arrive_value);
        // For an amount of 50, the predicted text is my_wallet_money_value formatted with "50.00".
        await(() -> charge.getString(R.string.my_wallet_money_value, "50.00").equals(predicted.getText().toString()));
        charge.findViewById(R.id.reward_charge_btn).performClick();
        TextView left = (TextView) charge.findViewById(R.id.reward_left_item_value);
        await(() -> "50".equals(left.getText().toString()));
        assertEquals("提现成功,3个工作日到账", shownTip());
        // 100 minus 50 leaves 50 in the store, and exactly one withdrawal is recorded.
        assertEquals(50, me.account_balance, 0);
        assertEquals(1, store.withdrawals.size());
    }

    @Test
    public void amountsUnderTenFromFiveThousandOrAboveTheBalanceAreRefused() throws Exception {
        Store.User me = richUser();
        RewardChargeActivity charge = open();
        View button = charge.findViewById(R.id.reward_charge_btn);
        // 9 is below the minimum, so a tip shows and the button is disabled.
        enter(charge, "9");
        assertEquals("提赞数少于10个", shownTip());
        assertFalse(button.isEnabled());
        enter(charge, "5000");
        assertEquals("提现赞数超限", shownTip());
        // 200 exceeds the balance of 100; a warning tip shows, but the button is enabled again and
        // submitting must fail, leaving the balance and withdrawals unchanged.
        enter(charge, "200");
        assertEquals(charge.getString(R.string.charge_value_more_than_balance_warning), shownTip());
        assertTrue(button.isEnabled());
        button.performClick();
        await(() -> "提现失败".equals(shownTip()));
        assertEquals(100, me.account_balance, 0);
        assertEquals(0, store.withdrawals.size());
    }

    @Test
    public void theNoteOpensTheWithdrawalRules() throws Exception {
        richUser();
        RewardChargeActivity charge = open();
        TextView note = (TextView) charge.findViewById(R.id.reward_charge_policy_tv);
        Spanned text = (Spanned) note.getText();
        // The note's text is spanned; calling onClick on its first ClickableSpan acts like a tap
        // on the link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(note);
        assertEquals(RewardChargeDescriptActivity.class.getName(), started(charge));
        RewardChargeDescriptActivity rules = Robolectric.buildActivity(RewardChargeDescriptActivity.class).setup().get();
        assertEquals(rules.getString(R.string.charge_descript_title), ((TextView) rules.findViewById(R.id.name)).getText().toString());
    }
}
