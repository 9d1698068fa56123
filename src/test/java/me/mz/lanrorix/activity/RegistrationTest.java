/*
 * Walks a first-time user through every screen in turn, building each one with Robolectric from
 * the intent the previous one started and checking its class name at each step. The store supplies
 * the SMS code and records the avatar upload and the submitted profile, which the final assertions
 * read back. The IM session the hub opens is closed after the test so it does not carry over into
 * later tests.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Store;
import com.im.sdk.ImClient;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.prefs.Prefs;

/** The whole way of a new user: Welcome, Guide, Login, SMS code, profile form, hub. */
public class RegistrationTest extends BackendTest {

    /** The hub connected the IM session; it must not outlive the test. */
    @After
    public void closeIm() {
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    @Test
    public void newUserGoesFromTheFirstStartToTheHub() throws Exception {
        // Clearing isNotFirst makes this run count as a first start, so Welcome leads to the
        // Guide.
        Prefs.putBoolean2("isNotFirst", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = next(welcome, GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_start_use).performClick();

        LoginActivity login = next(guide, LoginActivity.class);
        ((EditText) login.findViewById(R.id.number)).setText("13700000001");
        shadowOf(Looper.getMainLooper()).idle();
        // Typing the number brings up a dialog; its code_tv asks the store for a code.
        ShadowDialog.getLatestDialog().findViewById(R.id.code_tv).performClick();
        // Both conditions must hold: the store holds a code for the number and the code field is
        // visible; entering that code starts the next screen with no further click.
        await(() -> store.codes.get("13700000001") != null && login.codeEditText.getVisibility() == View.VISIBLE);
        login.codeEditText.setText(store.codes.get("13700000001").code);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        AddAccountInfoActivity form = next(login, AddAccountInfoActivity.class);
        click(form, R.id.img_account_info_photo);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_take_camera));
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // The camera intent names its output file in EXTRA_OUTPUT; one byte is written there
        // before the OK result is delivered, after which the form starts the crop intent.
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[] {7});
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The crop output's directory is created before its byte is written, then the OK result
        // goes back with an empty intent.
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), new byte[] {8});
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits for exactly one upload in the store and the photo view to be visible before
        // filling in the rest of the form.
        await(() -> store.uploads.size() == 1 && form.findViewById(R.id.img_account_info_photo).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.edt_input_account_nick_name)).setText("阿强");
        click(form, R.id.chk_account_info_boy);
        click(form, R.id.btn_submit_account_info);
        await(() -> form.isFinishing());

        LivingOptionsActivity hub = next(form, LivingOptionsActivity.class);
        assertFalse(hub.isFinishing());
        Store.User user = store.userByPhone("13700000001");
        assertEquals("阿强", user.nick);
        // Choosing chk_account_info_boy must store sex 1, and submitting must set is_confirm to 1.
        assertEquals(1, user.sex);
        assertEquals(1, user.is_confirm);
    }

    /** Opens the app screen the given one started, as the system would, and checks its type. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents with no component, such as the camera and crop intents, are skipped until one
        // that names an app screen comes up.
        while (intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity(); // the device's camera and cropper
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen receives the very intent that was started, so its extras carry over.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Clicks, then lets the click debouncer re-arm. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
