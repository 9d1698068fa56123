/*
 * Drives friend and contact operations against the server and the local friend cache. syncContacts
 * first hands any cached friend list to the CursorListener, then requests the list with the stored
 * last-update time; the reply is written to FriendDatabase on a background thread. The add,
 * remove, invite and apply-list requests each create a callback that keeps this manager and reads
 * its ContactListener when the reply arrives. Both listeners are optional, and events arriving
 * while one is null are dropped.
 */
package me.mz.lanrorix.callbacks;

import android.database.Cursor;

import java.util.List;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.database.SjConfigDao;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.FriendApply;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.FriendPhoneParam;
import me.mz.net.api.params.LastTimeParam;
import me.mz.net.api.params.LanrorixRefParam;

public class FriendManager {

    /**
     * Receives the cursor from loadCachedContacts and then becomes responsible for closing it.
     */
    CursorListener cursorListener;
    ContactListener contactListener;

    public interface ContactListener {

        void onContactAdded(ContactsBean contact, int position);

        void onContactInvited(ContactsBean contact, int position);

        void onContactRemoved(ContactsBean contact, int position);

        void onContactsLoaded(List<FriendApply> items);

    }

    public interface CursorListener {

        void onCursorLoaded(Cursor cursor);

    }

    public void syncContacts() {
        // equals is called on this value, so getConfigValue must return non-null. An empty string
        // means nothing is cached yet, and only the server fetch runs.
        String lastChangedTime = getLastUpdateTime();
        if (!lastChangedTime.equals("")) {
            loadCachedContacts();
        }
        fetchFriendList();
    }

    public void loadCachedContacts() {
        Cursor mCursor = FriendDatabase.getInstance().queryFriendList();
        if (cursorListener != null) {
            cursorListener.onCursorLoaded(mCursor);
        } else if (mCursor != null) {
            mCursor.close();
        }
    }

    public void fetchFriendList() {
        LastTimeParam api = new LastTimeParam();
        api.setToken(AppSession.getInstance().getToken());
        // The stored time is sent as is; before the first sync it is the empty string.
        api.setLastTime(getLastUpdateTime());
        MzEndpoints.findUserFriendList(api, new FriendListCallback(this));
    }

    public String getLastUpdateTime() {
        return SjConfigDao.getInstance().getConfigValue("cacheFriendLastUpdateTime");
    }

    public void setCursorListener(CursorListener listener) {
        this.cursorListener = listener;
    }

    public void addContact(ContactsBean contact, int index) {
        LanrorixRefParam api = new LanrorixRefParam();
        api.setToken(AppSession.getInstance().getToken());
        // Concatenating with "" sends the contact id in its string form.
        api.setLanrorixId(contact.getContactId() + "");
        MzEndpoints.addUserFriend(api, new AddContactCallback(this, contact, index));
    }

    public void removeContact(ContactsBean contact, int index) {
        LanrorixRefParam api = new LanrorixRefParam();
        api.setToken(AppSession.getInstance().getToken());
        api.setLanrorixId(contact.getContactId() + "");
        // Removal is sent as a rejection of the contact's friend application;
        // RemoveContactCallback reports onContactRemoved on success.
        MzEndpoints.rejectUserFriendApply(api, new RemoveContactCallback(this, contact, index));
    }

    public void fetchCurrentUser() {
        AuthParam api = new AuthParam();
        api.setToken(AppSession.getInstance().getToken());

        // Results come back through onContactsLoaded on the contact listener.
        MzEndpoints.findFriendApplyList(api, new ContactsLoadCallback(this));
    }

    public void inviteContact(ContactsBean contact, int index) {
        FriendPhoneParam api = new FriendPhoneParam();
        api.setToken(AppSession.getInstance().getToken());
        api.setFriendPhone(contact.getNumber());
        // Invites by phone number rather than by id; InviteCallback opens an SMS invitation for
        // error code 47000.
        MzEndpoints.addFriendApply(api, new InviteCallback(this, contact, index));
    }

    public void setContactListener(ContactListener contactListener) {
        this.contactListener = contactListener;
    }

}
