/*
 * Handles the reply to the friend-apply list request from FriendManager.fetchCurrentUser. A
 * successful reply with a payload is parsed as a list of FriendApply and passed to the contact
 * listener's onContactsLoaded. An unsuccessful or empty reply is dropped silently, and a failure
 * is only logged.
 */
package me.mz.lanrorix.callbacks;

import com.dev.tools.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.FriendApply;
import me.mz.net.api.model.ResultParser;

class ContactsLoadCallback implements ApiCallback {

    final FriendManager owner;

    ContactsLoadCallback(FriendManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult response = (ApiResult) result;

        if (response != null && response.isSuccess() && response.getObject() != null) {
            // ContactsType carries the generic List<FriendApply> type, which a plain class literal
            // cannot express because of erasure.
            Type type = new ContactsType(this).getType();
            ResultParser.parseObject(response, type);
            List<FriendApply> mFriendApplyList = (List<FriendApply>) response.getObject();

            if (owner.contactListener != null) {
                owner.contactListener.onContactsLoaded(mFriendApplyList);
            }
        }
    }

    @Override
    public void onFailed(int type, String msg) {
        LogUtils.e("FriendMode", "onFailed result = " + msg + " type = " + type);
    }

}
