package me.mz.net.api;

import me.mz.net.api.request.LivingInfoRequest;
import me.mz.net.api.request.ReportRequest;
import me.mz.net.api.request.UploadRequest;

/**
 * Requests of the old live screen (ImFragment).
 */
public class HttpApi {

    /** The running activity. */
    public static void getLivingInfo(LivingInfoRequest request, ApiCallback callback) {
        MzEndpoints.findActivityList(request, callback);
    }

    /** Upload token for a screenshot. */
    public static void requestUpload(UploadRequest request, ApiCallback callback) {
        MzEndpoints.getQiNiuToken(request, callback);
    }

    public static void report(ReportRequest request, ApiCallback callback) {
        MzEndpoints.reportUserResult(request, callback);
    }
}
