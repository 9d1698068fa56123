/*
 * Drives the friend profile screen against the base class's backend and checks three places: the
 * store, the local friend table and the IM notices. setUp logs in, befriends a second user in the
 * store, pulls the friend list into the local table and restarts the IM session. Each test
 * therefore starts with the friend stored locally and the user online. The first test acts on the
 * screen and reads what the friend's own socket receives; the second feeds the user notices from
 * the server and watches the local passive state.
 */
package me.mz.lanrorix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.DataInputStream;
import java.net.Socket;

import com.im.sdk.ImClient;
import com.im.sdk.codec.PacketReader;
import com.im.sdk.core.packet.InboundPacket;
import com.im.sdk.core.packet.OutboundPacket;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.ImServer;
import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.database.FriendDatabase;

/**
 * Job 17: a friend's profile, where the user sets a remark, blacklists and deletes the friend;
 * the friend hears of it over IM.
 */
public class FriendInfoActivityTest extends BackendTest {

    Store.User me, anna;

    @Before
    public void setUp() throws Exception {
        me = logIn("13800000001", 1);
        anna = store.newUser();
        anna.nick = "Anna";
        anna.phone = "13800000002";
        store.befriend(me.lanrorix_id, anna.lanrorix_id);
        new FriendManager().fetchFriendList();
        // The list is fetched asynchronously, so this waits for the nickname; the friend's row
        // must exist before the screen opens or passive() reads it.
        await(() -> FriendDatabase.getInstance().getNickName(anna.lanrorix_id) != null);
        // The client is closed and the controller reset before connecting, so each test gets a
        // fresh session; the await holds the test until the server counts the user online.
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
        LivingImController.getInstance().connect();
        await(() -> backend.im.isOnline(me.lanrorix_id));
    }

    @After
    public void closeIm() {
        ImClient.getInstance().close();
        LivingImController.getInstance().reset();
    }

    private FriendInfoActivity open() {
        Intent intent = new Intent().putExtra("FRIEND_LANRORIX_ID", anna.lanrorix_id);
        return Robolectric.buildActivity(FriendInfoActivity.class, intent).setup().get();
    }

    /** Picks an entry of the "more" menu and confirms it. */
    private static void menu(Activity info, int entry) {
        // Each getLatestDialog call returns the dialog the previous click opened: first the menu,
        // then its confirmation, whose accepting button is dialog_negative_btn.
        info.findViewById(R.id.llayout_menu_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick();
    }

    /** The next IM notice (80001) Anna's own connection receives: its inner message. */
    private static String notice(DataInputStream anna) throws Exception {
        // Packets are length-prefixed: a 4-byte length, then the body, read into the same packet
        // object, and other types are skipped. The reads block on the socket, so the 5000 ms
        // timeout set on it ends the wait with an exception when no notice comes.
        InboundPacket p = new InboundPacket();
        do {
            p.read(anna, PacketReader.readInt(anna, 4));
        } while (p.getMessageType() != 80001);
        return new JSONObject(p.getData()).getString("Message");
    }

    @Test
    public void remarkBlacklistAndDeleteReachTheServerAndTheFriend() throws Exception {
        Socket peer = new Socket("127.0.0.1", ImServer.PORT);
        peer.setSoTimeout(5000);
        OutboundPacket login = new OutboundPacket();
        login.setMessageType(20006);
        // Logs the friend in on her own socket with type 20006 and a session token issued by the
        // store; the await below keeps the screen from acting before the server has her online.
        login.setData("{\"McSession\":\"" + store.login(anna) + "\",\"clienttype\":2}");
        peer.getOutputStream().write(login.toBytes());
        await(() -> backend.im.isOnline(anna.lanrorix_id));
        DataInputStream annasIm = new DataInputStream(peer.getInputStream());

        FriendInfoActivity info = open();
        assertEquals("Anna", ((TextView) info.findViewById(R.id.txt_friend_info_nick_name)).getText().toString());
        EditText remark = (EditText) info.findViewById(R.id.edt_update_account_remark);
        remark.setText("Annie");
        // Done on the keyboard saves the remark, which then shows up in the local table, in the
        // store's friendship and as the field's hint.
        remark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "Annie".equals(FriendDatabase.getInstance().getRemarks(anna.lanrorix_id)));
        assertEquals("Annie", store.friendship(me.lanrorix_id, anna.lanrorix_id).remarks);
        assertEquals("Annie", remark.getHint().toString());

        // The same menu entry toggles: the first press sets activeState to "1" and sends the
        // friend type 2, the second sets "0" and sends type 3.
        menu(info, R.id.txt_add_friend_in_blacklist);
        await(() -> "1".equals(info.activeState));
        assertEquals(1, store.friendship(me.lanrorix_id, anna.lanrorix_id).active_state);
        assertEquals("{\"type\":2}", notice(annasIm));
        menu(info, R.id.txt_add_friend_in_blacklist);
        await(() -> "0".equals(info.activeState));
        assertEquals(0, store.friendship(me.lanrorix_id, anna.lanrorix_id).active_state);
        assertEquals("{\"type\":3}", notice(annasIm));

        // Deleting finishes the screen, ends the friendship in the store, drops the local row and
        // sends type 1.
        menu(info, R.id.txt_delete_friend);
        await(info::isFinishing);
        assertTrue(!store.areFriends(anna.lanrorix_id, me.lanrorix_id));
        assertNull(FriendDatabase.getInstance().getNickName(anna.lanrorix_id));
        assertEquals("{\"type\":1}", notice(annasIm));
        peer.close();
    }

    /** The friend's side: the notices the profile screen sends, as the IM server hands them on. */
    private void notice(int type) {
        // Message is a string holding escaped JSON, so type 2 arrives as {"type":2}.
        backend.im.send(me.lanrorix_id, 80001, "{\"SendUserId\":\"" + anna.lanrorix_id + "\",\"RecvUserId\":\""
                + me.lanrorix_id + "\",\"Message\":\"{\\\"type\\\":" + type + "}\"}");
    }

    private String passive() {
        try (Cursor c = FriendDatabase.getInstance().queryFriend(anna.lanrorix_id)) {
            // Returns null when the friend has no local row.
            return c.moveToFirst() ? c.getString(c.getColumnIndex("passiveState")) : null;
        }
    }

    @Test
    public void theFriendsNoticesBlacklistAndDelete() throws Exception {
        FriendInfoActivity info = open();
        // From the receiving side, 2 sets the passive state to "1", 3 sets it back to "0", and 1
        // closes the screen and removes the friend's row.
        notice(2);
        await(() -> "1".equals(passive()));
        notice(3);
        await(() -> "0".equals(passive()));
        notice(1);
        await(info::isFinishing);
        assertNull(FriendDatabase.getInstance().getNickName(anna.lanrorix_id));
    }
}
