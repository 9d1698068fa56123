/*
 * Drives the exchange of hearts for diamonds from a 150-heart balance. openFromWallet waits until
 * the wallet shows the stored hearts, taps exchange and checks which screen was started. It then
 * builds that screen itself, since the started intent is not run. exchangeRow clicks a row of the
 * exchange list and confirms in the dialog that opens. Row 0 succeeds, and row 1 asks more than is
 * held and is refused.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;

/** Job 22: hearts are exchanged for diamonds from the wallet; an exchange above the hearts held is refused. */
public class MyWalletExchangeActivityTest extends BackendTest {

    private MyWalletExchangeActivity openFromWallet() throws Exception {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView hearts = (TextView) wallet.findViewById(R.id.txt_my_earn_heart_value);
        // Waiting for 150 makes sure the wallet's load has finished before the exchange button is
        // used.
        await(() -> "150".equals(hearts.getText().toString()));
        wallet.findViewById(R.id.btn_my_wallet_exchange).performClick();
        assertEquals(MyWalletExchangeActivity.class.getName(), started(wallet));
        return Robolectric.buildActivity(MyWalletExchangeActivity.class).setup().get();
    }

    private static void exchangeRow(MyWalletExchangeActivity exchange, int row) {
        ListView list = (ListView) exchange.findViewById(R.id.list_exchange_value);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The latest dialog is the confirmation opened by the row click, and its third button
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button3).performClick();
    }

    @Test
    public void heartsBecomeDiamonds() throws Exception {
        Store.User me = logIn("13800000022", 1);
        me.loving_heart = 150;
        MyWalletExchangeActivity exchange = openFromWallet();
        TextView hearts = (TextView) exchange.findViewById(R.id.txt_exchange_reward_left_item_value);
        assertEquals("150", hearts.getText().toString());
        exchangeRow(exchange, 0);
        await(() -> "50".equals(hearts.getText().toString()));
        // Worked: 150 hearts drop to 50, so row 0 costs 100 hearts and gives 85 diamonds on a zero
        // balance.
        assertEquals(85, me.account_balance, 0);
        assertEquals(exchange.getString(R.string.exchange_success, "85"), shownTip());
    }

    @Test
    public void anExchangeAboveTheHeartsHeldIsRefused() throws Exception {
        Store.User me = logIn("13800000022", 1);
        me.loving_heart = 150;
        MyWalletExchangeActivity exchange = openFromWallet();
        exchangeRow(exchange, 1);
        await(() -> exchange.getString(R.string.exchange_failed).equals(shownTip()));
        // Row 1 costs more than the 150 held, so neither balance changes.
        assertEquals(150, me.loving_heart);
        assertEquals(0, me.account_balance, 0);
    }
}
