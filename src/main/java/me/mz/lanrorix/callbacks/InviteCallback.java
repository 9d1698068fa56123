/*
 * Reports a phone-number invite to the contact listener on success. On failure it shows the server
 * message, then reacts to two error codes. Code 47000 opens an SMS composer addressed to the
 * contact's number with an invitation text. Code 45017 broadcasts a local intent named
 * IntentFriendUpdateList.
 */
package me.mz.lanrorix.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.dev.tools.utils.LogUtils;

import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.bean.ContactsBean;
import me.mz.lanrorix.manager.TypeManager;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.KeyValueItem;

class InviteCallback implements ApiCallback {

    final FriendManager owner;
    final ContactsBean contact;
    final int position;

    InviteCallback(FriendManager owner, ContactsBean contact, int position) {
        this.owner = owner;
        this.contact = contact;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult response = (ApiResult) result;
        // Unlike add and remove, onContactInvited also requires isSuccess, so a reply with a
        // failed status is dropped silently.
        if (response != null && response.isSuccess()) {
            if (owner.contactListener != null) {
                owner.contactListener.onContactInvited(contact, position);
            }
        }
    }

    @Override
    public void onFailed(int type, String mgs) {
        LogUtils.e("FriendMode", "onFailed result = " + mgs);
        MZActivity currentActivity = MzApplication.getInstance().getCurrentActivity();
        currentActivity.showYellowTopWindow(mgs);
        // Any code other than these two stops after the message is shown.
        if (type == 47000) {
            Uri uri = Uri.parse("smsto:" + contact.getNumber());
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            // The body is added only when the MESSAGE_INVITATION_COPY type exists, and the current
            // user's phone follows the copy text; without that type the SMS screen opens with no
            // text.
            KeyValueItem findType = TypeManager.getInstance().findType("MESSAGE_INVITATION_COPY");
            if (findType != null) {
                i.putExtra("sms_body",
                        findType.getValue() + "\r\n\r\n记得加我手机号"
                                + AppSession.getInstance().getUser().getPhone() + "为好友哦~");
            }
            MzApplication.getInstance().getCurrentActivity().startActivity(i);

        } else if (type == 45017) {
            // Sent through LocalBroadcastManager, so it reaches only receivers inside this app
            // that are registered for that action.
            Intent i = new Intent("IntentFriendUpdateList");
            LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(i);
        }
    }
}
