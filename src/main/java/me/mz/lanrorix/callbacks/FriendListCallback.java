/*
 * Receives the friend-list reply and hands it to a new background thread running FriendListParser,
 * so parsing and the database write stay off the callback's thread. A null reply or a failure is
 * only logged.
 */
package me.mz.lanrorix.callbacks;

import com.dev.tools.utils.LogUtils;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class FriendListCallback implements ApiCallback {

    final FriendManager owner;

    FriendListCallback(FriendManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult response = (ApiResult) result;
        if (response != null) {
            new Thread(new FriendListParser(this, response)).start();
        } else {
            LogUtils.debug("FriendMode", " api findFriendList has some errors...");
        }
    }

    @Override
    public void onFailed(int type, String msg) {
        LogUtils.debug("FriendMode", "onFailed:type=" + type + " mgs=" + msg);
    }

}
