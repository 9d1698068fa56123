/*
 * Checks that ProtocolActivity and LoginPolicyDescriptActivity both load the same asset URL into
 * their WebView, read through the shadow's last loaded URL. It also checks that the asset is
 * packaged and carries the expected heading. Last, the privacy row of About must start
 * PersonalPrivacyActivity, whose title shows the personal_privacy string.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.Scanner;

import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/**
 * Job 35 (and the login policy page of job 5): the policy pages show the page shipped in assets,
 * never a page from the internet; the privacy row of About opens the privacy screen.
 */
public class PolicyPagesTest extends BackendTest {

    private static String shownUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void policyPagesShowTheShippedPage() throws Exception {
        String url = "file:///android_asset/ios/privacy.html";
        assertEquals(url, shownUrl(Robolectric.buildActivity(ProtocolActivity.class).setup().get()));
        assertEquals(url, shownUrl(Robolectric.buildActivity(LoginPolicyDescriptActivity.class).setup().get()));
        // Opening the page through the application's assets fails the test if the file is not
        // packaged; the \A delimiter reads the whole file as one token.
        try (InputStream page = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("ios/privacy.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("用户服务及隐私政策"));
        }
    }

    @Test
    public void thePrivacyRowOfAboutOpensThePrivacyScreen() {
        logIn("13800000036", 1);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.llayout_privacy).performClick();
        assertEquals(PersonalPrivacyActivity.class.getName(), started(about));
        // started reports only the class, so the privacy screen is built separately to check its
        // title.
        PersonalPrivacyActivity privacy = Robolectric.buildActivity(PersonalPrivacyActivity.class).setup().get();
        assertEquals(privacy.getString(R.string.personal_privacy), ((TextView) privacy.findViewById(R.id.name)).getText().toString());
    }
}
