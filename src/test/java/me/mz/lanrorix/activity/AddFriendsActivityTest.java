/*
 * Robolectric tests of the add-friends screen, which lists the phone's contacts together with the
 * friend requests sent to the user. A small content provider registered under the contacts
 * authority returns whatever rows a test puts into its static table, and the READ_CONTACTS
 * permission is granted beforehand. The helpers open the screen, wait until the list holds the
 * expected number of rows, lay it out so its rows exist as views, and read each row's grey status
 * label. The tests then check the labels and the store's friend requests after add, refuse and SMS
 * invite actions.
 */
package me.mz.lanrorix.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import me.mz.lanrorix.BackendTest;
import me.mz.lanrorix.R;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.manager.TypeManager;

/**
 * Job 18: friends from the phone's contacts and the friend requests the user got.
 */
public class AddFriendsActivityTest extends BackendTest {

    /** The phone's contacts provider: rows of display name, sort key, contact id, number. */
    public static class Contacts extends ContentProvider {
        /**
         * A static table shared by every test; each test that opens the screen sets it first. Each
         * row must hold exactly as many values as the projection has columns, or
         * MatrixCursor.addRow throws.
         */
        static String[][] rows = {};

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection and order are not used for filtering: every row in the
            // table is returned under whatever columns the screen asked for.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : rows) c.addRow(row);
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Store.User me, bob, cat;
    AddFriendsActivity screen;
    RecyclerView list;

    @Before
    public void setUp() {
        me = logIn("13800000001", 1);
        bob = user("13800000002", "Bob");
        cat = user("13800000003", "Cat");
        // The provider is registered and the permission granted before any screen is built, so the
        // screen reads these rows without a permission prompt.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    private Store.User user(String phone, String nick) {
        Store.User u = store.newUser();
        u.phone = phone;
        u.nick = nick;
        return u;
    }

    private void apply(Store.User from, Store.User to) {
        Store.Apply a = new Store.Apply();
        // Requests need a unique id from the store; receive_phone is the recipient's phone so the
        // request can be tied to the user it was sent to.
        a.friend_apply_id = store.nextId();
        a.from = from.lanrorix_id;
        a.to = to.lanrorix_id;
        a.receive_phone = to.phone;
        store.applies.add(a);
    }

    /** Opens the screen and lets it read the contacts, as the empty page's button does the first time. */
    private void open(int rows) throws Exception {
        screen = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        list = (RecyclerView) screen.findViewById(R.id.rv);
        screen.emptyLayout.findViewById(R.id.add).performClick();
        // The expected count covers contacts and requests together; for example, one contact plus
        // one request from Bob gives 2.
        await(() -> list.getAdapter().getItemCount() == rows);
        // This advances the main looper's clock by 1.1 seconds so that delayed work posted while
        // loading runs before the rows are read.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** The row showing name, laid out. */
    private View row(String name) {
        // With no window, the RecyclerView creates no rows until it is measured and laid out;
        // without this, findViewHolderForAdapterPosition returns null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) v.findViewById(R.id.name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    private static String label(View row) {
        TextView gray = (TextView) row.findViewById(R.id.gray);
        // A hidden grey label means the row shows no status, which is returned as null.
        return gray.getVisibility() == View.VISIBLE ? gray.getText().toString() : null;
    }

    @Test
    public void contactsShowWhichAreFriendsAndAddingOneSendsARequest() throws Exception {
        Store.User fay = user("13800000004", "Fay");
        store.befriend(me.lanrorix_id, fay.lanrorix_id);
        // The friendship is loaded into the local friend database before the screen opens, so
        // Fay's contact can be marked as already a friend.
        new FriendManager().fetchFriendList();
        await(() -> FriendDatabase.getInstance().getNickName(fay.lanrorix_id) != null);
        // The second number carries a country prefix and dashes, yet the request created by
        // tapping Add goes to Cat's plain number, so the screen matches the number after cleaning
        // it. The second field is the sort key, from which the index tag "Z" is taken.
        Contacts.rows = new String[][] {{"Fay", "FAY", "6", "13800000004"}, {"张猫", "ZHANG 张 MAO 猫", "7", "+86 138-0000-0003"}};
        open(2);
        assertEquals("已是好友", label(row("Fay")));
        assertEquals("Z", screen.contacts.get(1).getBaseIndexTag());

        row("张猫").findViewById(R.id.add).performClick();
        await(() -> "已添加".equals(label(row("张猫"))));
        assertEquals(cat.lanrorix_id, store.applies.get(0).to);
        screen.findViewById(R.id.weixin_layout).performClick();
    }

    @Test
    public void anEmptyPhoneBookKeepsTheEmptyPageWithItsNote() throws Exception {
        Contacts.rows = new String[][] {};
        screen = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        screen.emptyLayout.findViewById(R.id.add).performClick();
        await(() -> "没有查找到联系人".equals(shownTip()));
        assertEquals(screen.mContentView, screen.emptyLayout.getParent());
        assertEquals("通讯录里还没有好友", ((TextView) screen.emptyLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void anUnknownNumberOffersAnSmsInvite() throws Exception {
        // The invite text type is loaded and awaited first; the SMS body built from it is then
        // checked to contain the user's own phone.
        TypeManager.getInstance().loadTypes();
        await(() -> TypeManager.getInstance().findType("MESSAGE_INVITATION_COPY") != null);
        // This number belongs to no store user, so Add offers an SMS invite instead of a friend
        // request.
        Contacts.rows = new String[][] {{"Dan", "DAN", "8", "13900000009"}};
        open(1);
        row("Dan").findViewById(R.id.add).performClick();
        Intent[] sms = new Intent[1];
        await(() -> (sms[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        assertEquals("smsto:13900000009", sms[0].getDataString());
        assertTrue(sms[0].getStringExtra("sms_body").contains(me.phone));
        // Sending an invite does not change the row, so its Add button stays visible.
        assertEquals(View.VISIBLE, row("Dan").findViewById(R.id.add).getVisibility());
    }

    @Test
    public void refusingARequestLeavesThemStrangers() throws Exception {
        apply(bob, me);
        Contacts.rows = new String[][] {{"Dan", "DAN", "8", "13900000009"}};
        // Two rows: Dan from the contacts and Bob's request to the user.
        open(2);
        row("Bob").findViewById(R.id.refuse).performClick();
        await(() -> "已拒绝".equals(label(row("Bob"))));
        // A refused request is stored with state 2, and no friendship is created.
        assertEquals(2, store.applies.get(0).state);
        assertFalse(store.areFriends(me.lanrorix_id, bob.lanrorix_id));
    }

    @Test
    public void addingSomeoneWhoAskedFirstMakesFriendsAt45017() throws Exception {
        // Cat has already asked, so Cat shows up both as a contact and as a request; tapping Add
        // accepts the request instead of sending a new one.
        apply(cat, me);
        Contacts.rows = new String[][] {{"Cat", "CAT", "7", "13800000003"}};
        open(2);
        row("Cat").findViewById(R.id.add).performClick();
        await(() -> "你们已成为好友".equals(shownTip()));
        assertTrue(store.areFriends(me.lanrorix_id, cat.lanrorix_id));
    }
}
