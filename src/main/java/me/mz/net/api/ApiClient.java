package me.mz.net.api;

import me.mz.net.api.request.UserInfoRequest;

/**
 * Requests of the match screen (ActivateRunningFragment).
 */
public class ApiClient {

    /** The user's room figures (users, clicks) shown when a match restarts. */
    public static void requestUserInfo(UserInfoRequest request, ApiCallback callback) {
        MzEndpoints.getUserRoomData(request, callback);
    }
}
