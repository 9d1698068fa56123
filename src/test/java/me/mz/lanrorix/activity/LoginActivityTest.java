package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.wxapi.WXEntryActivity;

/**
 * Jobs 3, 4 and 5 from the login screen: phone number and SMS code (new and existing users, wrong
 * code, bad number), WeChat / Weibo sign-in through the stand-in service (a new identity, then the same
 * one again without a phone), the policy page.
 */
public class LoginActivityTest extends BackendTest {

    private LoginActivity login;

    @Before
    public void openLogin() {
        AppSession.getInstance().saveLoginVo("{}");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the number, asks for the code in the dialog and types the code the SMS brought (or another one). */
    private void logInWithCode(String phone, boolean wrong) throws Exception {
        ((EditText) login.findViewById(R.id.number)).setText(phone);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发送验证码", ((TextView) dialog.findViewById(R.id.code_tv)).getText().toString());
        dialog.findViewById(R.id.code_tv).performClick();
        await(() -> store.codes.get(phone) != null && login.codeEditText.getVisibility() == View.VISIBLE);
        String code = store.codes.get(phone).code;
        login.codeEditText.setText(wrong ? String.format("%04d", (Integer.parseInt(code) + 1) % 10000) : code);
        await(() -> shadowOf(login).peekNextStartedActivity() != null || login.codeEditText.getHint() != null
                && login.codeEditText.getHint().toString().startsWith("登录失败"));
    }

    @Test
    public void newUserLogsInByCodeAndIsSentToCompleteTheProfile() throws Exception {
        logInWithCode("13812345678", false);
        assertEquals(AddAccountInfoActivity.class.getName(), started(login));
        Store.User user = store.userByPhone("13812345678");
        assertEquals(user.lanrorix_id, AppSession.getInstance().getLanrorixId());
        assertEquals(user, store.userByToken(AppSession.getInstance().getToken()));
    }

    @Test
    public void existingUserLogsInStraightToTheHub() throws Exception {
        Store.User user = store.newUser();
        user.phone = "13812345679";
        user.nick = "老王";
        user.sex = 1;
        user.is_confirm = 1;
        logInWithCode("13812345679", false);
        assertEquals(LivingOptionsActivity.class.getName(), started(login));
        assertTrue(AppSession.getInstance().isLoggedIn());
        assertEquals("老王", AppSession.getInstance().getNickName());
    }

    @Test
    public void aWrongCodeIsRefusedAndAskedForAgain() throws Exception {
        logInWithCode("13812345670", true);
        assertNull(started(login));
        assertEquals("验证码错误", shownTip());
        assertNull(store.userByPhone("13812345670"));
    }

    @Test
    public void anEmptyOrMalformedNumberOpensNoCodeDialog() {
        login.findViewById(R.id.number).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) login.findViewById(R.id.number)).setText("12345678901");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("非法手机号", shownTip());
    }

    /** Clicks a sign-in button and waits for the screen the login leads to. */
    private String signIn(int button) throws Exception {
        login.findViewById(button).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login);
    }

    @Test
    public void weChatSignInLogsANewIdentityInAndTheSameServerUserNextTime() throws Exception {
        assertEquals(AddAccountInfoActivity.class.getName(), signIn(R.id.rlayout_wechat_login));
        String id = AppSession.getInstance().getLanrorixId();
        assertEquals(id, store.openids.values().iterator().next());
        // Returning with a complete profile but no phone: on to bind one.
        store.users.get(id).sex = 1;
        store.users.get(id).is_confirm = 1;
        assertEquals(BindPhoneActivity.class.getName(), signIn(R.id.rlayout_wechat_login));
        assertEquals(id, AppSession.getInstance().getLanrorixId());
        assertEquals(1, store.users.size());
        // Weibo brings its own identity: another server user.
        assertEquals(AddAccountInfoActivity.class.getName(), signIn(R.id.rlayout_webo_login));
        assertEquals(2, store.users.size());
        assertTrue(!id.equals(AppSession.getInstance().getLanrorixId()));
        // The screen WeChat opens to hand back a result has nothing to hand back here and closes.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void policyTextOpensThePolicyPage() {
        TextView policy = (TextView) login.findViewById(R.id.txt_login_policy);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        assertEquals(LoginPolicyDescriptActivity.class.getName(), started(login));
        LoginPolicyDescriptActivity page = Robolectric.buildActivity(LoginPolicyDescriptActivity.class).setup().get();
        assertEquals(page.getString(R.string.login_policy_descript), ((TextView) page.findViewById(R.id.name)).getText());
        assertNotNull(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
