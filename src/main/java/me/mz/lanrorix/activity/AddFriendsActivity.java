/*
 * Shows the stored contacts in an indexed list and, when a saved preference asks for it, reads
 * phone contacts after checking the READ_CONTACTS permission. onCreate binds views and fills
 * contacts from ContactsInfoDao through initContactList, then either starts the permission check
 * or shows an empty placeholder. matchPhoneContacts marks contacts whose number appears in the
 * friend database with state 4. It then refills the list from the DAO plus addedContacts and
 * refreshes both the adapter and the index bar. When the activity finishes, the entries in
 * addedContacts are deleted from the DAO.
 */
package me.mz.lanrorix.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.tools.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.adapter.ContactsListAdapter;
import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.database.ContactsInfoDao;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.utils.PrefsUtils;
import me.lanrorix.view.EmptyContactsLayout;
import me.mz.lanrorix.view.IndexRecyclerView.DividerItemDecoration;
import me.mz.lanrorix.view.IndexRecyclerView.IndexBar;
import me.mz.lanrorix.view.IndexRecyclerView.IndexHeaderDecoration;
import me.lanrorix.view.StickyNavLayout;
import me.lanrorix.view.TransverseLayout;

public class AddFriendsActivity extends MZActivity {

  @BindView(R.id.name) TextView mTitleTv;
  @BindView(R.id.content) StickyNavLayout mContentView;

  private TransverseLayout weixinLayout, phoneLayout;

  ProgressDialog progressDialog;
  EmptyContactsLayout emptyLayout;
  ContactsInfoDao contactsDao;

  private RecyclerView recyclerView;
  private TextView sideBarHint;
  ContactsListAdapter adapter;
  IndexBar indexBar;

  private LinearLayoutManager layoutManager;

  /**
   * The current-user fetch starts at the end of onCreate, and its results arrive through
   * AddFriendsContactListener.
   */
  FriendManager contactsLoader = new FriendManager();

  /**
   * Passed to the adapter, the header decoration and the index bar during setup, and later
   * refilled in place by matchPhoneContacts, followed by notifyDataSetChanged and setSourceData.
   */
  List<ContactsBean> contacts = new ArrayList<ContactsBean>();
  /**
   * Appended after every DAO reload in matchPhoneContacts and deleted from the DAO in finish.
   */
  ArrayList<ContactsBean> addedContacts = new ArrayList<ContactsBean>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_friends);

    ButterKnife.bind(this);

    mTitleTv.setText("添加好友");

    weixinLayout = (TransverseLayout) findViewById(R.id.weixin_layout);
    phoneLayout = (TransverseLayout) findViewById(R.id.phone_layout);
    phoneLayout.showPhoneOption();
    emptyLayout = new EmptyContactsLayout(this);
    contactsDao = new ContactsInfoDao(this);

    initContactList();

    // When the key is absent the default false applies, so the empty layout is shown and phone
    // contacts are not read.
    Boolean needCheck = (Boolean) PrefsUtils.getPref(this, "ADD_FRIENDS_ACTIVITY", false);
    if (needCheck) {
      checkContactsPermission();
    } else {
      showEmptyLayout();
    }

    weixinLayout.setOnClickListener(new AddFriendsWeChatShareListener(this));
    phoneLayout.setOnClickListener(new AddFriendsSearchClickListener(this));
    // The add button belongs to emptyLayout, so emptyLayout must be created before this lookup.
    emptyLayout.findViewById(R.id.add).setOnClickListener(new AddFriendsTipClickListener(this));

    contactsLoader.setContactListener(new AddFriendsContactListener(this));
    contactsLoader.fetchCurrentUser();
  }

  /**
   * Adds the placeholder at most once, guarded by getParent, at the top with a 200 dp height; -1
   * is MATCH_PARENT for the width, and the height is overridden. It also dismisses and clears any
   * progress dialog, so both the denial path and the error path can call it.
   */
  final void showEmptyLayout() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
    params.gravity = Gravity.TOP;
    params.height = DisplayUtils.dpToPx(200.0F);
    if (emptyLayout.getParent() == null) mContentView.addView(emptyLayout, params);
    // Sticky mode stays on while the placeholder is shown; a successful matchPhoneContacts turns
    // it off.
    mContentView.setSticky(true);

    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  private void initContactList() {

    recyclerView = (RecyclerView) findViewById(R.id.rv);

    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);

    // Stored contacts are loaded before the adapter is built, so the list starts with the DAO
    // contents.
    contacts.addAll(contactsDao.getAll());
    adapter = new ContactsListAdapter(this, contacts);

    recyclerView.setAdapter(adapter);

    IndexHeaderDecoration indexHeaderDecoration = new IndexHeaderDecoration(this, contacts);
    recyclerView.addItemDecoration(indexHeaderDecoration);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

    sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
    indexBar = (IndexBar) findViewById(R.id.indexBar);
    // The index bar drives scrolling through layoutManager and reads the same contacts list the
    // adapter shows.
    indexBar.setHintView(sideBarHint)
        .setIndexMode(false)
        .setLayoutManager(layoutManager)
        .setSourceData(contacts);

    adapter.setListener(new AddFriendsItemListener(this));
  }

  @Override public void finish() {
    // Runs on every close, including the one triggered by back(), so addedContacts are removed
    // from the DAO before the activity goes.
    contactsDao.deleteAll(addedContacts);
    super.finish();
  }

  /**
   * For each friend row with a non-empty phone, compares that phone with every contact's number by
   * exact string equality, so the cost is friends × contacts comparisons. Matches get state 4 and
   * are written back through the DAO. Example: friend phone "12345" and contact number "12345"
   * match, but "+12345" does not, because nothing is normalised here. A null contact number throws
   * inside the loop, which lands in the catch block.
   */
  final void matchPhoneContacts() {
    FriendDatabase friendDatabase = FriendDatabase.getInstance();
    Cursor cursor = friendDatabase.queryFriendList();
    try {
      while (cursor.moveToNext()) {
        String phone = cursor.getString(cursor.getColumnIndex("phone"));
        if (phone == null || phone.isEmpty()) {
          continue;
        }

        for (int i = 0; i < contacts.size(); i++) {
          ContactsBean contact = contacts.get(i);

          String num = contact.getNumber();
          if (num.equals(phone)) {
            contact.setState(4);
            contactsDao.update(contact);
          }
        }
      }

      // Reloads from the DAO so the updated states are read back, then re-appends addedContacts.
      contacts.clear();
      contacts.addAll(contactsDao.getAll());
      contacts.addAll(addedContacts);
      adapter.notifyDataSetChanged();
      indexBar.setSourceData(contacts);

      mContentView.setSticky(false);

      // new Handler() binds to the calling thread's Looper, so this line needs a thread that has
      // one; the task runs 1000 ms later on that thread.
      new Handler().postDelayed(new AddFriendsRemoveViewTask(this), 1000);
    } catch (Exception e) {
      // showEmptyLayout already dismisses the dialog and nulls progressDialog, so the check below
      // finds it null.
      showEmptyLayout();
      showYellowTopWindow("查找联系人出错");
      if (progressDialog != null) {
        progressDialog.dismiss();
        progressDialog = null;
      }
    } finally {
      // The cursor is closed on both the success and the error path, and the final dismiss task is
      // handed to the main thread whichever thread runs this method.
      cursor.close();
      runOnUiThread(new AddFriendsDismissDialogTask(this));
    }
  }

  @OnClick(R.id.img_back) public void back() {
    finish();
  }

  /**
   * On API 23 and above, a missing permission triggers a request with code 257, and loading
   * resumes in onRequestPermissionsResult. Older versions grant the permission at install time, so
   * contacts load directly.
   */
  public void checkContactsPermission() {
    if (Build.VERSION.SDK_INT >= 23) {
      if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS },
            257);
      } else {
        loadPhoneContacts();
      }
    } else {
      loadPhoneContacts();
    }
  }

  private void loadPhoneContacts() {
    // Contacts are read on a new plain thread, so ContactsLoadTask must post any view changes back
    // to the main thread.
    Thread contactsFetcher = new Thread(new ContactsLoadTask(this));
    contactsFetcher.start();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    switch (requestCode) {
      case 257: {
        // An empty grantResults array, which is what an interrupted request returns, is treated
        // the same as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          loadPhoneContacts();
        } else {
          showEmptyLayout();
          showYellowTopWindow("获取通讯录失败");
          // Permission Denied
        }
        return;
      }
      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  /**
   * Returns the upper-cased first character if it is A–Z, keeps "&" as it is, and maps anything
   * else to "#". Examples: "bob" gives "B" and "1abc" gives "#". An empty name throws
   * StringIndexOutOfBoundsException.
   */
  static String getFirstLetter(String name) {
    String first = name.substring(0, 1).toUpperCase();
    if (!first.matches("[A-Z]")) {
      if (first.matches("&")) {
        first = "&";
      } else {
        first = "#";
      }
    }
    return first;
  }

  /**
   * Removes every non-digit, then one leading "86". Example: "+86 12-345" becomes "8612345" and
   * then "12345". A number whose own digits start with 86 loses them too.
   */
  public static String normalizePhone(String phoneNumber) {
    return stripPrefix("86", phoneNumber.replaceAll("[^\\d]*", ""));
  }

  private static String stripPrefix(String prefix, String phone) {
    return (prefix.length() > 0 && phone.startsWith(prefix))
        ? phone.substring(prefix.length())
        : phone;
  }
}
