/*
 * Subclassing Gson's TypeToken captures the generic type ArrayList<ContactMessage>, which getType
 * returns for parsing contact-list results; the callback is only held.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.ContactMessage;

class ContactListTypeToken extends TypeToken<ArrayList<ContactMessage>> {
    final ContactListCallback callback;

    ContactListTypeToken(ContactListCallback contactListCallback) {
        this.callback = contactListCallback;
    }
}
