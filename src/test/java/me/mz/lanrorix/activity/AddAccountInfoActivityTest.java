/*
 * Robolectric tests of the profile-completion screen for a user who has just signed up. A store
 * user and a matching saved session are made before each test, so the screen's backend calls carry
 * a token the store accepts. The main test walks the whole flow in order: it picks an avatar,
 * fakes the crop output and waits for the upload, then fills in the nick, sex and city and
 * submits. The other tests cover the order of the submit checks, an invite code the backend
 * refuses, and a token the store no longer knows.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;

/** Job 7: a new user completes the profile (avatar upload, nick, sex, province and city) and reaches the hub. */
public class AddAccountInfoActivityTest extends BackendTest {

    private Store.User user;
    private AddAccountInfoActivity screen;

    @Before
    public void newUser() {
        user = store.newUser();
        user.phone = "13800000002";
        // The token comes from store.login(user), which makes it one the backend recognises; the
        // expired-session test removes exactly this token from store.tokens.
        AppSession.getInstance().saveLoginVo("{\"lanrorix_id\":\"" + user.lanrorix_id + "\",\"token\":\""
                + store.login(user) + "\",\"phone\":\"13800000002\"}");
        AppSession.getInstance().setLoggedIn(true);
        screen = Robolectric.buildActivity(AddAccountInfoActivity.class).setup().get();
    }

    @Test
    public void newUserSetsAvatarNickSexAndCityAndEntersTheHub() throws Exception {
        // Avatar: gallery, then the device's cropper writes its output, then the Qiniu upload.
        click(R.id.rlayout_account_info_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_select_from_gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI is never read by the test; a RESULT_OK answer is what makes the screen go
        // on to ask for a crop.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop intent names its output file in EXTRA_OUTPUT. No cropper runs here, so the test
        // creates the parent folder and writes four bytes there before it answers RESULT_OK.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Upload and avatar URL are both set off the main thread, so the test waits for both: the
        // store keys uploads by bare file name, while the session's URL ends in "/" plus that
        // name.
        await(() -> store.uploads.containsKey(out.getName()) && AppSession.getInstance().getUserImgUrl() != null);
        assertTrue(AppSession.getInstance().getUserImgUrl().endsWith("/" + out.getName()));

        ((EditText) screen.findViewById(R.id.edt_input_account_nick_name)).setText("小明");
        click(R.id.chk_account_info_girl);
        click(R.id.txt_add_account_city);
        // Moving the province wheel updates the selected province and the selected city together;
        // index 30 shows its first city as the default. The wheel is then moved to index 16, which
        // the confirm button stores as the province and city checked at the end.
        screen.mProvinceWheelView.setCurrentItem(30);
        assertEquals("新疆维吾尔自治区 乌鲁木齐市", screen.selectedProvince + " " + screen.selectedCity);
        screen.mProvinceWheelView.setCurrentItem(16);
        click(R.id.txt_confirm_select_city);
        click(R.id.btn_submit_account_info);
        await(() -> screen.isFinishing());
        assertEquals(LivingOptionsActivity.class.getName(), started(screen));
        assertEquals("小明", user.nick);
        // Checking the girl box is stored as sex 2.
        assertEquals(2, user.sex);
        assertEquals(out.getName(), user.user_img_url);
        assertEquals("湖北省 武汉市", user.province + " " + user.city);
        // is_confirm turns 1 only after a successful submit; the refusal tests check that it stays
        // 0.
        assertEquals(1, user.is_confirm);
    }

    @Test
    public void submitAsksForNickThenAvatarThenSex() {
        // With nothing filled in, submit complains about the nick first. Each later click fixes
        // one field and gets the next message: nick, then avatar, then sex.
        click(R.id.btn_submit_account_info);
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_input_account_nick_name)).setText("小明");
        click(R.id.btn_submit_account_info);
        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
        // Setting the avatar URL straight into the session skips the gallery, crop and upload
        // steps.
        AppSession.getInstance().setAvatarUrl("a.webp");
        click(R.id.btn_submit_account_info);
        assertEquals("性别没有设置", ShadowToast.getTextOfLatestToast());
        assertNull(started(screen));
        assertEquals(0, user.is_confirm);
    }

    @Test
    public void anUnknownInviteCodeIsRefusedWithTheServersMessage() throws Exception {
        AppSession.getInstance().setAvatarUrl("a.webp");
        ((EditText) screen.findViewById(R.id.edt_input_account_nick_name)).setText("小明");
        click(R.id.chk_account_info_boy);
        ((EditText) screen.findViewById(R.id.edt_input_account_invite_code)).setText("NOSUCH");
        click(R.id.btn_submit_account_info);
        await(() -> "邀请码无效".equals(shownTip()));
        assertNull(started(screen));
        assertEquals(0, user.is_confirm);
    }

    @Test
    public void anExpiredSessionLogsOutToTheWelcomeScreen() throws Exception {
        // With its token gone from the store, the next backend call fails as an expired session,
        // so the app logs out and opens Welcome.
        store.tokens.remove(AppSession.getInstance().getToken());
        AppSession.getInstance().setAvatarUrl("a.webp");
        ((EditText) screen.findViewById(R.id.edt_input_account_nick_name)).setText("小明");
        click(R.id.chk_account_info_boy);
        click(R.id.btn_submit_account_info);
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes the intent from the queue it reads.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(AppSession.getInstance().isLoggedIn());
    }

    /** Clicks a view, then lets the click debouncer re-arm. */
    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
