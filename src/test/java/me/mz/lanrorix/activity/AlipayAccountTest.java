/*
 * Robolectric tests of binding and changing the Alipay account that withdrawals are paid to, each
 * started from the withdrawal screen. A fresh user gets a balance of 100, and the helpers wait for
 * that figure to appear, which shows the backend's withdrawal info has loaded before anything is
 * clicked. With no account, the click opens the bind screen. With one, it opens the change screen,
 * which needs a code sent to the contact phone. With no contact phone set, a dialog first leads to
 * phone verification. Results are handed back to the withdrawal screen with receiveResult, and the
 * store user's fields are checked directly.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/** Jobs 24 and 25: binding an Alipay account, and changing it with a code sent to the contact phone (set first if missing). */
public class AlipayAccountTest extends BackendTest {

    /**
     * The same ID number is used for every valid bind and change, so it must keep passing the
     * screens' ID-card check.
     */
    private static final String ID_CARD = "11010519491231002X";

    private Store.User user(boolean withAlipay) {
        Store.User me = logIn("13800000024", 1);
        me.account_balance = 100;
        // The contact phone is set to the login phone, so the change-code tests read their code
        // under 13800000024.
        me.phone_contact = "13800000024";
        if (withAlipay) {
            me.alipayVO = new Store.Alipay();
            me.alipayVO.alipay_accounts = "old@example.com";
            me.alipayVO.full_name = "张三";
            me.alipayVO.id_card = ID_CARD;
        }
        return me;
    }

    /** The withdrawal screen once the backend's withdrawal info is shown. */
    private RewardChargeActivity withdrawScreen() throws Exception {
        RewardChargeActivity charge = Robolectric.buildActivity(RewardChargeActivity.class).setup().get();
        TextView left = (TextView) charge.findViewById(R.id.reward_left_item_value);
        // 100 is the balance set in user(), so seeing it means the withdrawal info has been loaded
        // and displayed.
        await(() -> "100".equals(left.getText().toString()));
        return charge;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anAccountBoundFromTheWithdrawalScreenIsShownThere() throws Exception {
        Store.User me = user(false);
        RewardChargeActivity charge = withdrawScreen();
        TextView account = (TextView) charge.findViewById(R.id.reward_bind_alipay_value);
        // Without a bound account, the field shows the hint text and a click opens the bind screen
        // for a result.
        assertEquals(charge.getString(R.string.reward_charge_alipay_account_hint), account.getText().toString());
        account.performClick();
        ShadowActivity.IntentForResult request = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(BindAlipayActivity.class.getName(), request.intent.getComponent().getClassName());

        BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class, request.intent).setup().get();
        type(bind, R.id.bind_alipay_account_edit, "me@example.com");
        type(bind, R.id.bind_alipay_name_edit, "李四");
        type(bind, R.id.bind_alipay_id_edit, ID_CARD);
        bind.findViewById(R.id.bind_alipay_bind_btn).performClick();
        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("李四", me.alipayVO.full_name);

        // Handing RESULT_OK back to the withdrawal screen is what makes it reload and show the new
        // account, along with a success tip.
        shadowOf(charge).receiveResult(request.intent, Activity.RESULT_OK, null);
        await(() -> "me@example.com".equals(account.getText().toString()));
        assertEquals("支付宝账号设置成功", shownTip());
    }

    @Test
    public void aBadIdNumberIsPointedOutAndAMissingNameRefused() throws Exception {
        Store.User me = user(false);
        BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        View root = bind.findViewById(R.id.llayout_bind_alipay_rootview);
        int bottom = root.getBottom();
        // The root view is shrunk by 300 px and a global layout is dispatched, then the height is
        // restored and dispatched again; the invalid-ID tip is checked only after both layout
        // passes.
        root.setBottom(bottom - 300);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        type(bind, R.id.bind_alipay_account_edit, "me@example.com");
        type(bind, R.id.bind_alipay_id_edit, "123456");
        root.setBottom(bottom);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(bind.getString(R.string.invalid_idcard_warning), shownTip());

        // With no name typed, the backend call fails, the screen stays open and no account is
        // stored.
        bind.findViewById(R.id.bind_alipay_bind_btn).performClick();
        await(() -> "支付宝账号设置失败".equals(shownTip()));
        assertFalse(bind.isFinishing());
        assertNull(me.alipayVO);
    }

    private BindAlipayChangeActivity change;

    /** Its code countdown runs on a Timer thread that would post into later tests. */
    @After
    public void stopCountdown() {
        if (change != null) {
            change.stopCountdown();
        }
    }

    /** Opens the change screen from the withdrawal screen and asks for a code. */
    private BindAlipayChangeActivity changeScreen() throws Exception {
        RewardChargeActivity charge = withdrawScreen();
        charge.findViewById(R.id.reward_bind_alipay_value).performClick();
        ShadowActivity.IntentForResult request = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(BindAlipayChangeActivity.class.getName(), request.intent.getComponent().getClassName());
        // The change screen is started with request code 1003, while the phone verification in the
        // last test uses 1000.
        assertEquals(1003, request.requestCode);
        change = Robolectric.buildActivity(BindAlipayChangeActivity.class, request.intent).setup().get();
        assertEquals("old@example.com", ((TextView) change.findViewById(R.id.bind_alipay_change_current_account_tv)).getText().toString());
        change.findViewById(R.id.btn_update_alipay_verify_code).performClick();
        // The success tip shows that the code request reached the store, so lastCode returns the
        // code for the contact phone.
        await(() -> change.getString(R.string.get_verify_code_success).equals(shownTip()));
        type(change, R.id.bind_alipay_change_changed_account_edit, "new@example.com");
        type(change, R.id.bind_alipay_change_changed_name_edit, "王五");
        type(change, R.id.bind_alipay_change_changed_id_edit, ID_CARD);
        return change;
    }

    @Test
    public void theAccountIsChangedWithTheCodeSentToTheContactPhone() throws Exception {
        Store.User me = user(true);
        BindAlipayChangeActivity change = changeScreen();
        type(change, R.id.edt_update_alipay_verify_code, store.lastCode("13800000024"));
        View submit = change.findViewById(R.id.bind_alipay_change_bind_btn);
        // With all fields and the code filled in, the submit button is enabled.
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirmation dialog's OK button is what finishes the screen with RESULT_OK; the
        // store already holds the new account and name.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn1).performClick();
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("new@example.com", me.alipayVO.alipay_accounts);
        assertEquals("王五", me.alipayVO.full_name);
    }

    @Test
    public void aWrongCodeLeavesTheAccount() throws Exception {
        Store.User me = user(true);
        BindAlipayChangeActivity change = changeScreen();
        // This picks a code that always differs from the real one: "1111" if the sent code is
        // "0000", and "0000" otherwise.
        String wrong = store.lastCode("13800000024").equals("0000") ? "1111" : "0000";
        type(change, R.id.edt_update_alipay_verify_code, wrong);
        change.findViewById(R.id.bind_alipay_change_bind_btn).performClick();
        await(() -> "支付宝账号更换失败".equals(shownTip()));
        assertFalse(change.isFinishing());
        assertEquals("old@example.com", me.alipayVO.alipay_accounts);
    }
    @Test
    public void withoutAContactPhoneOneIsSetBeforeTheAccountCanBeChanged() throws Exception {
        Store.User me = user(true);
        // An empty contact phone makes the account click show a dialog, whose OK leads to phone
        // verification first.
        me.phone_contact = "";
        RewardChargeActivity charge = withdrawScreen();
        charge.findViewById(R.id.reward_bind_alipay_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(VerifyPhoneNumberActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1000, request.requestCode);

        ActivityController<VerifyPhoneNumberActivity> verifying = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, request.intent).setup();
        VerifyPhoneNumberActivity verify = verifying.get();
        type(verify, R.id.verify_number_phone_number_edit, "13900000025");
        verify.findViewById(R.id.verify_number_verify_code_btn).performClick();
        // The verify screen sends its code in the background, so the test waits until the store
        // has one for the new number.
        await(() -> store.lastCode("13900000025") != null);
        type(verify, R.id.verify_number_verify_code_edit, store.lastCode("13900000025"));
        verify.findViewById(R.id.verify_number_finish_btn).performClick();
        await(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("13900000025", me.phone_contact);
        verifying.destroy(); // stops its countdown thread, which would post into later tests

        // Once verification returns RESULT_OK, the withdrawal screen reloads and shows the new
        // contact phone along with its own tip.
        shadowOf(charge).receiveResult(request.intent, Activity.RESULT_OK, null);
        TextView phone = (TextView) charge.findViewById(R.id.txt_reward_bind_phone_value);
        await(() -> "13900000025".equals(phone.getText().toString()));
        assertEquals("联系方式设置成功", shownTip());
    }
}
