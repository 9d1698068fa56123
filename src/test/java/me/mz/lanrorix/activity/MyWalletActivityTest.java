/*
 * Sets the user's diamonds to 120 and hearts to 300 in the store after logging in. It then waits
 * for the wallet to show 120 and checks 300, so both figures must come from the wallet's backend
 * load.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import backend.Store;

/** Job 21: the wallet shows the diamonds and hearts the backend keeps. */
public class MyWalletActivityTest extends BackendTest {

    @Test
    public void walletShowsTheStoredBalances() throws Exception {
        Store.User me = logIn("13800000021", 1);
        me.account_balance = 120;
        me.loving_heart = 300;
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView diamonds = (TextView) wallet.findViewById(R.id.txt_my_wallet_diamond_value);
        TextView hearts = (TextView) wallet.findViewById(R.id.txt_my_earn_heart_value);
        await(() -> "120".equals(diamonds.getText().toString()));
        // Hearts are checked without a further wait once the diamonds have arrived.
        assertEquals("300", hearts.getText().toString());
    }
}
