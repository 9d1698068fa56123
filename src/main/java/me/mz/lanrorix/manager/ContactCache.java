/*
 * Process-wide singleton holding contacts in memory; the list starts empty, and each loadContacts
 * call replaces the whole list with what the database DAO returns, read on the calling thread.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.database.ContactsInfoDao;

/**
 * The phone contacts saved by the add-friends screen, read into memory.
 */
public class ContactCache {
    private static final ContactCache instance = new ContactCache();
    private ArrayList<ContactsBean> contacts = new ArrayList<ContactsBean>();

    public static ContactCache getInstance() {
        return instance;
    }

    public void loadContacts() {
        contacts = new ContactsInfoDao(MzApplication.getInstance()).getAll();
    }
}
