/*
 * Handles the reply to entering userId's room. A null or unsuccessful result and a failed request
 * both show the room-full toast; a successful entry does nothing here. On failure, userId and the
 * message are logged as well.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.utils.LogUtils;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Reply to the request to watch userId's live: a refused entry tells the user the room is full.
 */
class RoomEnterCallback implements ApiCallback {
    final LivingMultipleRoomActivity activity;
    final int userId;

    RoomEnterCallback(LivingMultipleRoomActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult apiResult = (ApiResult) result;
        if (apiResult == null || !apiResult.isSuccess()) {
            // runOnUiThread lets the toast appear whichever thread delivers the reply.
            activity.runOnUiThread(new RoomFullToastRunnable(activity));
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        LogUtils.info("LivingMultipleRoomActivity", "enterRoom " + userId + " failed:" + msg);
        activity.runOnUiThread(new RoomFullToastRunnable(activity));
    }
}
