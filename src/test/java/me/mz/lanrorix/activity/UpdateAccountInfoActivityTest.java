/*
 * Drives the profile editor screen and checks each edit against both the backend store's user
 * record and the local AppSession. Text fields are committed with the keyboard's done action, and
 * the city comes from a wheel dialog. The avatar goes through the camera, then the cropper, then
 * the upload. The test plays each external activity itself by writing its output file and
 * returning RESULT_OK. Saved values are checked on a fresh screen through the fields' hints.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;

/**
 * Job 30: each field of the profile is saved on the server and shown again; the avatar goes through
 * the camera, the cropper and the Qiniu upload.
 */
public class UpdateAccountInfoActivityTest extends BackendTest {

    /**
     * Commits one field the way a keyboard would: the text is set and then the done action is
     * fired, which is what the screen reacts to when sending a field.
     */
    private static void enter(Activity screen, int id, String text) {
        EditText edit = (EditText) screen.findViewById(id);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Saved values are shown as the hint of an empty field rather than its text, so reads go
     * through getHint. String.valueOf turns a missing hint into "null" instead of throwing.
     */
    private static String hint(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getHint());
    }

    @Test
    public void editedFieldsAreSavedAndShownAgain() throws Exception {
        final Store.User me = logIn("13800000020", 2);
        UpdateAccountInfoActivity screen = Robolectric.buildActivity(UpdateAccountInfoActivity.class).setup().get();
        enter(screen, R.id.edt_update_account_nick_name, "Lily");
        enter(screen, R.id.edt_update_account_age, "23");
        enter(screen, R.id.edt_update_account_weixin, "lily_wx");
        enter(screen, R.id.edt_update_account_signature, "hello");
        screen.findViewById(R.id.txt_update_account_city).performClick();
        // Lets the city dialog finish laying out so that its province wheel exists before it is
        // moved.
        shadowOf(Looper.getMainLooper()).idle();
        // The checks below expect item 18 of the province wheel to save province 广东省 and city 广州市,
        // with no city picked by the test.
        screen.mProvinceWheelView.setCurrentItem(18);
        screen.findViewById(R.id.txt_confirm_select_city).performClick();
        // Server updates arrive asynchronously, so the store's user record is polled until all six
        // fields hold. Only after that is the session checked.
        await(() -> "Lily".equals(me.nick) && me.age == 23 && "lily_wx".equals(me.wechat_number)
                && "hello".equals(me.signature) && "广东省".equals(me.province) && "广州市".equals(me.city));
        AppSession session = AppSession.getInstance();
        await(() -> "Lily".equals(session.getNickname()) && session.getAge() == 23 && "lily_wx".equals(session.getWeixinAccount())
                && "hello".equals(session.getSignature()) && "广州市".equals(session.getCity()));

        // A second screen shows that the values persist beyond the editing instance. Its city
        // label joins province and city with one space.
        UpdateAccountInfoActivity again = Robolectric.buildActivity(UpdateAccountInfoActivity.class).setup().get();
        assertEquals("Lily", hint(again, R.id.edt_update_account_nick_name));
        assertEquals("23", hint(again, R.id.edt_update_account_age));
        assertEquals("lily_wx", hint(again, R.id.edt_update_account_weixin));
        assertEquals("hello", hint(again, R.id.edt_update_account_signature));
        assertEquals("广东省 广州市", ((TextView) again.findViewById(R.id.txt_update_account_city)).getText().toString());
    }

    @Test
    public void anEmptyNickIsNotSent() throws Exception {
        Store.User me = logIn("13800000021", 1);
        String nick = me.nick;
        UpdateAccountInfoActivity screen = Robolectric.buildActivity(UpdateAccountInfoActivity.class).setup().get();
        // The nick is whitespace only. The age edit after it gives a request to wait for, so the
        // nick is checked only once a later update is known to have landed.
        enter(screen, R.id.edt_update_account_nick_name, "   ");
        enter(screen, R.id.edt_update_account_age, "30");
        await(() -> AppSession.getInstance().getAge() == 30);
        assertEquals(nick, me.nick);
        assertEquals(nick, hint(screen, R.id.edt_update_account_nick_name));
    }

    @Test
    public void anAgeTooLongForANumberIsNotSent() throws Exception {
        Store.User me = logIn("13800000022", 1);
        UpdateAccountInfoActivity screen = Robolectric.buildActivity(UpdateAccountInfoActivity.class).setup().get();
        // Eleven digits overflow an int, so this age is not sent. The store must then hold 30 from
        // the valid entry that follows, not anything from the long one.
        enter(screen, R.id.edt_update_account_age, "99999999999");
        enter(screen, R.id.edt_update_account_age, "30");
        await(() -> AppSession.getInstance().getAge() == 30);
        assertEquals(30, me.age);
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndSaved() throws Exception {
        final Store.User me = logIn("13800000022", 1);
        UpdateAccountInfoActivity screen = Robolectric.buildActivity(UpdateAccountInfoActivity.class).setup().get();
        screen.findViewById(R.id.img_update_account_info_photo).performClick();
        // The photo dialog's camera entry must start an image-capture intent that carries an
        // output Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_take_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Two bytes are written at the Uri's path where the camera would put its photo, and then
        // RESULT_OK is delivered. The screen answers by starting the cropper.
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1, 2});
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(screen).getNextStartedActivity();
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The cropped file gets three bytes, unlike the camera's two. The upload length check
        // below therefore shows that the cropped file was sent, not the raw photo.
        Files.write(cropped.toPath(), new byte[]{3, 4, 5});
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // Success is detected by the tip text the screen shows, read through the base class's
        // shownTip.
        await(() -> screen.getString(R.string.upload_photo_success).equals(shownTip()));
        // The store keys uploads by file name, and the user's image field holds that name. The
        // session instead keeps a full URL that ends in it.
        assertEquals(cropped.getName(), me.user_img_url);
        assertEquals(3, store.uploads.get(cropped.getName()).length);
        assertTrue(AppSession.getInstance().getAvatarUrl().endsWith("/" + cropped.getName()));
    }
}
