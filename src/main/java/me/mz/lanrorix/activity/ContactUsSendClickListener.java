/*
 * Click handler registered by ContactUsActivity$$ViewBinder; after DebouncingOnClickListener
 * filters rapid repeat clicks, doClick calls the activity's OnClickSend.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactUsSendClickListener extends DebouncingOnClickListener {
    final ContactUsActivity$$ViewBinder binder;
    final ContactUsActivity activity;


    ContactUsSendClickListener(ContactUsActivity$$ViewBinder contactUsActivity$$ViewBinder, ContactUsActivity contactUsActivity) {
        this.binder = contactUsActivity$$ViewBinder;
        this.activity = contactUsActivity;
    }

    public void doClick(View view) {
        this.activity.OnClickSend();
    }

}
