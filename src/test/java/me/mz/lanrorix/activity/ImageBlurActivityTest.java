/*
 * Opens the blurred image viewer with a file URL from the backend, blur level 0 and the sender's
 * id. Three cases are covered: a viewer with enough diamonds pays to lift the mask, one with too
 * few is offered a recharge, and the sender sees no mask at all.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/** Job 45: a blurred image from someone else is unblurred by paying diamonds. */
public class ImageBlurActivityTest extends BackendTest {

    private ImageBlurActivity open(Store.User sender) {
        // The sender id decides whether the mask shows: the viewer's own id hides it, as the last
        // test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBlurActivity.class)
                .putExtra("url", backend.filesUrl + "/photo.png").putExtra("level", 0)
                .putExtra("imCode", "im1").putExtra("msgId", "m1").putExtra("msgSenderId", sender.lanrorix_id);
        return Robolectric.buildActivity(ImageBlurActivity.class, intent).setup().get();
    }

    @Test
    public void unblurringPaysFiveDiamondsAndLiftsTheMask() throws Exception {
        Store.User me = logIn("13800000045", 1);
        // 7 diamonds minus the 5 the unblur costs leaves 2; the third argument of the balance
        // assertion is the floating-point delta.
        me.account_balance = 7;
        ImageBlurActivity blur = open(store.newUser());
        View mask = blur.findViewById(R.id.blurMask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        await(() -> blur.blurLevel == 5);
        assertEquals(2, me.account_balance, 0);
        assertEquals(View.GONE, mask.getVisibility());
        // Once unblurred, a tap on the image surface closes the screen.
        blur.findViewById(R.id.surfaceView).performClick();
        assertEquals(true, blur.isFinishing());
    }

    @Test
    public void withoutDiamondsTheRechargeOpensTheWallet() throws Exception {
        Store.User me = logIn("13800000046", 1);
        // 4 is below the price of 5, so the server refuses and the dialog offers a recharge.
        me.account_balance = 4;
        ImageBlurActivity blur = open(store.newUser());
        blur.findViewById(R.id.blurMask).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Button recharge = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button3);
        assertEquals(blur.getString(R.string.living_goto_recharge), recharge.getText().toString());
        recharge.performClick();
        // The recharge opens the wallet, while blurLevel stays 0 and the balance stays 4.
        assertEquals(MyWalletActivity.class.getName(), started(blur));
        assertEquals(0, blur.blurLevel);
        assertEquals(4, me.account_balance, 0);
    }

    @Test
    public void theSenderSeesTheImageWithoutAMask() {
        Store.User me = logIn("13800000047", 1);
        ImageBlurActivity blur = open(me);
        assertEquals(View.GONE, blur.findViewById(R.id.blurMask).getVisibility());
    }
}
