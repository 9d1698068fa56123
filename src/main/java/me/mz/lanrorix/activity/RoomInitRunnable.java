/*
 * Sets up a multi-user room. It starts the RTC engine and the local canvas, adds the local canvas
 * to the canvas list, registers the activity as the IM client's room and event listener, then
 * sends the room request.
 */
package me.mz.lanrorix.activity;

import com.im.sdk.UserInfo;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.im.HistoryListener;
import me.mz.net.im.event.RoomEventListener;

class RoomInitRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;

    RoomInitRunnable(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initRtcEngine();
        activity.setupLocalCanvas();

        // The local canvas is added only after setupLocalCanvas has run.
        activity.canvasList.add(activity.localCanvas);
        // The activity must implement HistoryListener and RoomEventListener, or these casts throw.
        // The listeners are registered before sendRequest so that replies reach the activity.
        MzApplication.getInstance().getImClient().setRoomListener((HistoryListener) activity);
        MzApplication.getInstance().getImClient().setEventListener((RoomEventListener) activity);

        UserInfo userInfo = new UserInfo();
        // As the lobby login: the room goes out as the user id, our own id as the room id.
        userInfo.setRoomId(activity.uid);
        userInfo.setUserId(activity.roomId);
        userInfo.setName(AppSession.getInstance().getNickname());
        MzApplication.getInstance().getImClient().sendRequest(userInfo);
    }
}
