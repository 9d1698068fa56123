/*
 * Click handler for a contact row's add button that hands the row's contact and position to the
 * owning adapter's listener.
 */
package me.mz.lanrorix.adapter;

import android.view.View;

import me.mz.lanrorix.bean.ContactsBean;

class ContactActionClickListener implements View.OnClickListener {
    final ContactsListAdapter owner;
    final ContactsBean bean;
    final int position;

    ContactActionClickListener(ContactsListAdapter owner, ContactsBean bean, int position) {
        this.owner = owner;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets the call; with
        // none set the click does nothing.
        if (null != owner.listener) {
            owner.listener.onAdd(bean, position);
        }
    }
}
