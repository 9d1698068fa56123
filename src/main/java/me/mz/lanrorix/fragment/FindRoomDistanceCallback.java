/*
 * Handles the nearby-room list reply for MicRoomListFragment. On success with data, it parses the
 * result into NearbyRoom items, stores them in PendingMessageListManager and gives the stored list
 * to the room adapter. Success and failure both end with scheduleRefresh, so polling goes on
 * whatever the reply.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import com.dev.tools.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.mz.lanrorix.manager.PendingMessageListManager;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.NearbyRoom;
import me.mz.net.api.model.ResultParser;

class FindRoomDistanceCallback implements ApiCallback {
    final MicRoomListFragment fragment;

    FindRoomDistanceCallback(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }

    @Override
    public void onSuccess(Object object) {
        ApiResult result = (ApiResult) object;
        LogUtils.debug("MicRoomListFragment", "findRoomDistance:" + result.getObject());
        if (result.getObject() != null) {
            Type type = new RoomListTypeToken(FindRoomDistanceCallback.this).getType();
            // The cast on the next line relies on parseObject having replaced the result's object
            // with the typed list.
            ResultParser.parseObject(result, type);
            PendingMessageListManager.getInstance().setMessages((ArrayList<NearbyRoom>) result.getObject());
            fragment.roomAdapter.setRooms(PendingMessageListManager.getInstance().getMessages());

            // The list state is left alone while the create-room view is shown.
            if (fragment.createRoomView.getVisibility() != View.VISIBLE)
                fragment.updateRoomListState();
        }
        fragment.scheduleRefresh();
    }

    @Override
    public void onFailed(int errType, String errMsg) {
        LogUtils.debug("MicRoomListFragment", "findRoomDistance failed msg:" + errMsg);
        fragment.scheduleRefresh();
    }
}
