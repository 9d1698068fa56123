package me.mz.net.api;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.request.BlurUnlockRequest;
import me.mz.net.api.request.FriendListRequest;
import me.mz.net.api.request.UserInfoRequest;

/**
 * Requests of the old main screen and friend list. The main screen's requests name the user by id
 * only; the session's token goes with them.
 */
public class NetApi extends MzApi {

    /** The user's own data. */
    public static void request(UserInfoRequest request, ApiCallback callback) {
        request.setToken(AppSession.getInstance().getToken());
        post("user/getUserInfo.json", request.toMap(), callback);
    }

    public static void requestUserInfo(UserInfoRequest request, ApiCallback callback) {
        request(request, callback);
    }

    public static void getFriendList(FriendListRequest request, ApiCallback callback) {
        MzEndpoints.findUserFriendList(request, callback);
    }

    public static void requestFriendList(FriendListRequest request, ApiCallback callback) {
        request.setToken(AppSession.getInstance().getToken());
        MzEndpoints.findUserFriendList(request, callback);
    }

    /** Online state of the friends. */
    public static void getFriendStatus(UserInfoRequest request, ApiCallback callback) {
        post("friend/getFriendStatus.json", request.toMap(), callback);
    }

    /** Pays for unblurring an image. */
    public static void buyBlur(BlurUnlockRequest request, ApiCallback callback) {
        post("pay/buyBlur.json", request.toMap(), callback);
    }
}
