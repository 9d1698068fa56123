/*
 * Once the server accepts a contact message, adds a local copy to the ContactUsActivity list. The
 * copy is stamped with the current time and type 1. A result that is not a success adds nothing,
 * and a failed call shows the server message.
 */
package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ContactMessage;

class ContactMessageSendCallback implements ApiCallback {
    final String message;
    final ContactUsActivity activity;

    ContactMessageSendCallback(ContactUsActivity contactUsActivity, String message) {
        this.activity = contactUsActivity;
        this.message = message;
    }

    @Override
    public void onSuccess(Object o) {
        ApiResult apiResult = (ApiResult) o;
        if (apiResult.isSuccess()) {
            ContactMessage contactMessage = new ContactMessage();
            contactMessage.setCreateTime(System.currentTimeMillis());
            contactMessage.setContent(this.message);
            // Type 1 is the only type this code gives to messages the user sends from this screen.
            contactMessage.setType(Integer.valueOf(1));
            this.activity.adapter.addMessage(contactMessage);
        }
    }

    @Override
    public void onFailed(int i, String str) {
        this.activity.showWindow(true, str);
    }
}
