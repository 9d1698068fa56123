/*
 * Copies every phone row from the device contacts provider, ordered by sort_key, into contactsDao,
 * then hands a result task to the UI thread. Each row becomes a ContactsBean with state 0. A row
 * that matches the user's own phone deletes that number instead of saving it. An existing number
 * is replaced by a delete and then a save. The empty, success or fail task is chosen by the final
 * DAO contents or by an exception.
 */
package me.mz.lanrorix.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.bean.ContactsBean;

class ContactsLoadTask implements Runnable {
  final AddFriendsActivity addFriendsActivity;

  ContactsLoadTask(AddFriendsActivity activity) {
    addFriendsActivity = activity;
  }

  @Override
  public void run() {
    //获得手机中所有联系人
    Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    Cursor cursor = addFriendsActivity.mContext.getContentResolver()
        .query(uri, new String[] {
          ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "sort_key",
          ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
        }, null, null,
            "sort_key");
    try {
      while (cursor.moveToNext()) {
        //联系人名称
        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

        //联系人电话
        String number = cursor.getString(cursor.getColumnIndex(
            ContactsContract.CommonDataKinds.Phone.NUMBER));
        number = AddFriendsActivity.normalizePhone(number);

        // 得到联系人ID
        int pic =
            cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

        //获得拼音首字母
        String sortKey = AddFriendsActivity.getFirstLetter(cursor.getString(1));
        ContactsBean contactsBean = new ContactsBean(name, number, sortKey, pic, 0);
        // Rows without a display name are skipped, although their bean was already built.
        if (name != null) {
          // The comparison uses the number after normalizePhone, so it must match the form stored
          // in the session user's phone.
          if (number.equals(AppSession.getInstance().getUser().getPhone())) {
            addFriendsActivity.contactsDao.deleteByNumber(number);
            continue;
          }
          if (!addFriendsActivity.contactsDao.exists(contactsBean)) {
            addFriendsActivity.contactsDao.save(contactsBean);
          } else {
            // Delete then save replaces the stored row, so the latest name and sort key for a
            // number win.
            addFriendsActivity.contactsDao.deleteByNumber(number);
            addFriendsActivity.contactsDao.save(contactsBean);
          }
        }
      }

      // Checks the whole table, not only this pass, so contacts imported earlier still lead to
      // success.
      if (addFriendsActivity.contactsDao.getAll().isEmpty()) {
        addFriendsActivity.runOnUiThread(new ContactsLoadEmptyTask(this));
      } else {
        addFriendsActivity.runOnUiThread(new ContactsLoadSuccessTask(this));
      }
    } catch (Exception e) {
      addFriendsActivity.runOnUiThread(new ContactsLoadFailTask(this));
      e.printStackTrace();
    } finally {
      // The finally block closes the cursor on both the normal path and the exception path.
      cursor.close();
    }
  }
}
