/*
 * Wraps the ORMLite DAO for ContactsBean, obtained from the shared AppDbHelper. It offers save,
 * listing, lookup by number and deletion. Every SQLException is printed and swallowed, so callers
 * get no signal of failure. If getDao fails in the constructor, contactsDao stays null and later
 * calls throw NullPointerException.
 */
package me.mz.lanrorix.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.bean.ContactsBean;

public class ContactsInfoDao {

    private AppDbHelper dbHelper;
    private Dao<ContactsBean, Integer> contactsDao;

    public ContactsInfoDao(Context context) {
        try {
            dbHelper = AppDbHelper.getInstance(context);
            contactsDao = dbHelper.getDao(ContactsBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(ContactsBean info) {
        try {
            // createOrUpdate inserts the bean when no row has its id, and updates that row
            // otherwise.
            contactsDao.createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ContactsBean> getAll() {
        ArrayList<ContactsBean> contacts = new ArrayList<ContactsBean>();
        try {
            contacts = (ArrayList<ContactsBean>) contactsDao.queryForAll();
        } catch (SQLException e) {
            // On SQLException the empty list created above is returned instead.
            e.printStackTrace();
        }
        return contacts;
    }

    public void deleteAll(ArrayList<ContactsBean> contacts) {
        // Each delete has its own try, so one failure does not stop the rest. There is no
        // surrounding transaction.
        for (int i = 0; i < contacts.size(); i++) {
            ContactsBean info = contacts.get(i);
            try {
                contactsDao.delete(info);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean exists(ContactsBean info) {
        String number = info.getNumber();
        List<ContactsBean> contacts = null;
        try {
            // Matches the "number" column exactly. A query error leaves contacts null, so the
            // method returns false.
            contacts = contactsDao.queryBuilder().where().eq("number", number).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contacts != null && !contacts.isEmpty();
    }

    public void update(ContactsBean info) {
        try {
            contactsDao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByNumber(final String number) {
        try {
            List<ContactsBean> contacts = contactsDao.queryBuilder().where().eq("number", number).query();
            if (contacts != null) {
                // Removes every row that shares the number, whether one or many.
                contactsDao.delete(contacts);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
