/*
 * Handles a click on a contact row by passing the contact and its row position to the adapter's
 * listener as an agreement, and does nothing when no listener is set.
 */
package me.mz.lanrorix.adapter;

import android.view.View;

import me.mz.lanrorix.bean.ContactsBean;

class ContactsItemClickListener implements View.OnClickListener
{
    final ContactsListAdapter adapter;
    final ContactsBean contact;
    /**
     * The position is captured when the listener is created, so it is the row index at bind time.
     */
    final int position;

    ContactsItemClickListener(ContactsListAdapter adapter, ContactsBean contact, int position)
    {
        this.adapter = adapter;
        this.contact = contact;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null)
            adapter.listener.onAgree(contact, position);
    }
}
