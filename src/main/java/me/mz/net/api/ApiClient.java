package me.mz.net.api;

import me.mz.net.api.request.ReportRequest;
import me.mz.net.api.request.UploadTokenRequest;
import me.mz.net.api.request.UserInfoRequest;

/**
 * Requests of the match screens (ActivateRunningFragment, LivingFragment).
 */
public class ApiClient {

    /** The user's room figures (users, clicks) shown when a match restarts. */
    public static void requestUserInfo(UserInfoRequest request, ApiCallback callback) {
        MzEndpoints.getUserRoomData(request, callback);
    }

    public static void getUploadToken(UploadTokenRequest request, ApiCallback callback) {
        MzEndpoints.getQiNiuToken(request, callback);
    }

    public static void report(ReportRequest request, ApiCallback callback) {
        MzEndpoints.reportUserResult(request, callback);
    }
}
