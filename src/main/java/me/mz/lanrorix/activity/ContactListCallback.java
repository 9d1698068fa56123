/*
 * Fills the ContactUsActivity message list from a server result and hides its progress bar. On
 * failure it shows the server message and also hides the bar.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import java.util.ArrayList;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class ContactListCallback implements ApiCallback {
    final ContactUsActivity activity;

    ContactListCallback(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }

    @Override
    public void onSuccess(Object o) {
        ApiResult apiResult = (ApiResult) o;
        // When the result carries no object, nothing is changed, and the progress bar stays
        // visible.
        if (!(apiResult.getObject() == null)) {
            // The result is parsed against the ArrayList<ContactMessage> type before its object is
            // read back and cast to a list.
            ResultParser.parseObject(apiResult, new ContactListTypeToken(this).getType());
            ArrayList messages = (ArrayList) apiResult.getObject();
            this.activity.adapter.setMessages(messages);
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(int i, String str) {
        this.activity.showWindow(true, str);
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
