/*
 * Checks that a logged-in user's invitation code appears on the share screen and is sent in a
 * WeChat friend share. The code is put into the session by rewriting its saved profile. The screen
 * is then built, and its share icon opens a dialog whose friend button sends the request. The test
 * reads that request back from WXAPIFactory.lastReq.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;

/**
 * Job 29: the user's invitation code is shown and shared to a WeChat friend or to Moments (WeChat stand-in).
 */
public class ShareInviteCodeActivityTest extends BackendTest {

    @Test
    public void theCodeIsShownAndSharedToAFriend() {
        logIn("13800000031", 2);
        // The profile is round-tripped through JSON so that only invitation_code changes. The code
        // is saved before the screen is built because the assertion right after setup expects it
        // to be shown already.
        JsonObject profile = new Gson().toJsonTree(AppSession.getInstance().getUserProfile()).getAsJsonObject();
        profile.addProperty("invitation_code", "K7Q2MX");
        AppSession.getInstance().saveLoginVo(profile.toString());

        ShareInviteCodeActivity screen = Robolectric.buildActivity(ShareInviteCodeActivity.class).setup().get();
        assertEquals("K7Q2MX", ((TextView) screen.findViewById(R.id.txt_invite_code)).getText().toString());
        screen.findViewById(R.id.img_share_invite_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_share_wechat_friend).performClick();
        // Choosing a share target closes the dialog that the screen keeps in its shareDialog
        // field.
        assertFalse(screen.shareDialog.isShowing());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        // The friend button is expected to produce scene 0. The page URL must end with the code as
        // its last query parameter.
        assertEquals(0, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&code=K7Q2MX"));
    }
}
