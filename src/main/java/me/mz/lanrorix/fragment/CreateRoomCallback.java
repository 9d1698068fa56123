/*
 * Handles the create-room reply for MicRoomListFragment. Both outcomes re-enable the create
 * button. On success the list state is refreshed, and if the result carries a room it is converted
 * to a Room. LivingMultipleRoomActivity is then started with the room's id and title, and the
 * current user id is passed as both uid and roomCreateId.
 */
package me.mz.lanrorix.fragment;

import android.content.Intent;

import com.dev.tools.util.JsonUtils;
import com.dev.tools.util.LogUtils;

import java.lang.reflect.Type;

import me.mz.lanrorix.activity.LivingMultipleRoomActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.Room;

class CreateRoomCallback implements ApiCallback {
    final MicRoomListFragment fragment;

    CreateRoomCallback(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }

    @Override
    public void onSuccess(Object object) {
        fragment.createRoomView.setCreateRoomBtnEnable(true);
        fragment.updateRoomListState();
        ApiResult result = (ApiResult) object;
        if (result.getObject() != null) {
            Type type = new CreatedRoomTypeToken(CreateRoomCallback.this).getType();
            // The result object is serialized back to JSON and parsed with the Room type token,
            // because getObject is not typed as Room.
            String roomJson = JsonUtils.toJson(result.getObject());
            Room room = (Room) JsonUtils.fromJson(roomJson, type);
            Intent intent = new Intent();
            intent.putExtra("roomId", room.getRoomId().intValue());
            intent.putExtra("roomName", room.getTitle());
            intent.putExtra("uid", AppSession.getInstance().getUid());
            // parseInt throws NumberFormatException if the session uid is not numeric.
            intent.putExtra("roomCreateId", Integer.parseInt(AppSession.getInstance().getUid()));
            intent.setClass(fragment.getActivity(), LivingMultipleRoomActivity.class);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onFailed(int errType, String errMsg) {
        fragment.createRoomView.setCreateRoomBtnEnable(true);
        LogUtils.debug("MicRoomListFragment", "onCreateRoom failed type:" + errType + " errMsg:" + errMsg);
    }
}
