/*
 * Static wrappers that each send one POST to a fixed path through MzApi.post, so every call gets a
 * 30-second timeout, no retries, and the encrypted form body built by MzPostRequest. Each path is
 * relative: sendCaptcha, for example, is sent to ApiConfig.baseUrl +
 * "/connect/user/sendCaptcha.json". The map from params.toMap() is passed on as-is; MzPostRequest
 * puts a "time" entry into it and MzApi calls toString on it, so toMap must not return null.
 * Results reach the callback through ApiResponseListener and ApiErrorListener.
 */
package me.mz.net.api;

import me.mz.net.api.params.BaseParam;

public class MzEndpoints extends MzApi {

    public static void bindUserPhone(BaseParam params, ApiCallback callback) {
        // Whatever keys toMap yields travel only inside the encrypted value field; the form body
        // itself carries just appID and value.
        post("user/bindingUserPhone.json", params.toMap(), callback);
    }

    /**
     * Posts to the same path as addUserFriendAlt, so the two calls behave identically.
     */
    public static void addUserFriend(BaseParam params, ApiCallback callback) {
        post("user/addUserFriend.json", params.toMap(), callback);
    }

    public static void sjLogin(BaseParam params, ApiCallback callback) {
        // A failure with code 16, 18, 20044 or 20045 makes ApiResponseListener call AppUtil.logout
        // after onFailed, even on this login call.
        post("user/sjDologin.json", params.toMap(), callback);
    }

    public static void findRoomUserByRoomId(BaseParam params, ApiCallback callback) {
        post("roomuser/findRoomUserByRoomId.json", params.toMap(), callback);
    }

    public static void addUserFriendAlt(BaseParam params, ApiCallback callback) {
        post("user/addUserFriend.json", params.toMap(), callback);
    }

    public static void sendCaptcha(BaseParam params, ApiCallback callback) {
        // With no retry, a timeout reaches the callback once, as code 1 with the server-down
        // message.
        post("user/sendCaptcha.json", params.toMap(), callback);
    }

    public static void updateUser(BaseParam params, ApiCallback callback) {
        post("user/updateUser.json", params.toMap(), callback);
    }

    public static void findUserCouponList(BaseParam params, ApiCallback callback) {
        post("coupon/findUserCouponList.json", params.toMap(), callback);
    }

    public static void getQiNiuToken(BaseParam params, ApiCallback callback) {
        // onSuccess receives the whole ApiResult as an Object, so callers cast it back before
        // reading the token.
        post("qiniu/getQiNiuToken.json", params.toMap(), callback);
    }

    public static void updateFriendState(BaseParam params, ApiCallback callback) {
        post("friend/updateFriendState.json", params.toMap(), callback);
    }

    public static void updateUserFriendRemarks(BaseParam params, ApiCallback callback) {
        // The trailing ? only adds an empty query string; the parameters still go in the POST
        // body, not the URL.
        post("friend/updateUserFriendRemarks.json?", params.toMap(), callback);
    }

    public static void getOpenTypeByCode(BaseParam params, ApiCallback callback) {
        // code=STARTUP_PAGE is fixed in the query string, while the map from toMap is sent
        // separately in the encrypted body.
        post("syscount/getOpenTypeByCode.json?code=STARTUP_PAGE", params.toMap(), callback);
    }

    public static void findUserLabelList(BaseParam params, ApiCallback callback) {
        post("label/findUserLabelList.json", params.toMap(), callback);
    }

    public static void addUserLabel(BaseParam params, ApiCallback callback) {
        post("label/addUserLabel.json", params.toMap(), callback);
    }

    public static void updateUserLabel(BaseParam params, ApiCallback callback) {
        post("label/updateUserLabel.json", params.toMap(), callback);
    }

    public static void updateUserPhoneBinding(BaseParam params, ApiCallback callback) {
        post("user/updateUserPhoneBinding.json", params.toMap(), callback);
    }

    public static void addWithdrawal(BaseParam params, ApiCallback callback) {
        // With zero retries Volley does not resend this request after a timeout, so each call
        // makes exactly one attempt.
        post("withdrawal/addWithdrawal.json", params.toMap(), callback);
    }

    public static void updateAlipay(BaseParam params, ApiCallback callback) {
        post("alipay/updateAlipay.json", params.toMap(), callback);
    }

    public static void getUserRoomData(BaseParam params, ApiCallback callback) {
        // A reply that Gson cannot parse into ApiResult becomes a ParseError, which
        // ApiErrorListener reports as code 1 with the generic error string.
        post("room/getUserRoomData.json", params.toMap(), callback);
    }

    public static void calculationAmount(BaseParam params, ApiCallback callback) {
        // Same trailing ? as updateUserFriendRemarks; it carries no parameters of its own.
        post("withdrawal/calculationAmount.json?", params.toMap(), callback);
    }

    public static void findActivityList(BaseParam params, ApiCallback callback) {
        post("syscount/findActivityList.json", params.toMap(), callback);
    }

    public static void findUserFriendList(BaseParam params, ApiCallback callback) {
        post("friend/findUserFriendList.json", params.toMap(), callback);
    }

    public static void getNewsList(BaseParam params, ApiCallback callback) {
        post("news/getNewsList.json", params.toMap(), callback);
    }

    public static void getUnreadNewsList(BaseParam params, ApiCallback callback) {
        post("news/getUnreadNewsList.json", params.toMap(), callback);
    }

    public static void findNewsCount(BaseParam params, ApiCallback callback) {
        // If Volley reports a server error with status 404, 422 or 401, the message passed to
        // onFailed comes from the reply's JSON "error" field when that field is present.
        post("news/findNewsCount.json", params.toMap(), callback);
    }

    public static void deleteUserFriend(BaseParam params, ApiCallback callback) {
        post("friend/deleteUserFriend.json", params.toMap(), callback);
    }

    public static void addContact(BaseParam params, ApiCallback callback) {
        post("syscount/addContact.json", params.toMap(), callback);
    }

    public static void findContactList(BaseParam params, ApiCallback callback) {
        post("syscount/findContactList.json", params.toMap(), callback);
    }

    public static void findSelfieVideoList(BaseParam params, ApiCallback callback) {
        post("selfie/findSelfieVideoList.json", params.toMap(), callback);
    }

    public static void getMySelfieVideoByLanrorixID(BaseParam params, ApiCallback callback) {
        post("selfie/getMySelfieVideoByLanrorixID.json", params.toMap(), callback);
    }

    public static void findConfigureList(BaseParam params, ApiCallback callback) {
        post("configure/findConfigureList.json", params.toMap(), callback);
    }

    public static void findRoomDistance(BaseParam params, ApiCallback callback) {
        post("room/findRoomDistance.json", params.toMap(), callback);
    }

    public static void updatePush(BaseParam params, ApiCallback callback) {
        post("syscount/updatePush.json", params.toMap(), callback);
    }

    public static void getSeniorUserList(BaseParam params, ApiCallback callback) {
        post("user/getSeniorUserList.json", params.toMap(), callback);
    }

    public static void getMyAccountsInformation(BaseParam params, ApiCallback callback) {
        post("accounts/getMyAccountsInformation.json", params.toMap(), callback);
    }

    public static void getEditionUpdateByType(BaseParam params, ApiCallback callback) {
        // A reply code of 80005 shows a warning in the current activity's top window in addition
        // to calling onFailed.
        post("edition/getEditionUpdateByType.json", params.toMap(), callback);
    }

    public static void getVideoUploadToken(BaseParam params, ApiCallback callback) {
        post("qiniu/getVideoUploadToken.json", params.toMap(), callback);
    }

    public static void reportUserResult(BaseParam params, ApiCallback callback) {
        // The trailing ? adds nothing; the report data goes in the encrypted body.
        post("report/userResult.json?", params.toMap(), callback);
    }

    public static void addUserAlipay(BaseParam params, ApiCallback callback) {
        post("alipay/addUserAlipay.json", params.toMap(), callback);
    }

    public static void getOpenTypeByType(BaseParam params, ApiCallback callback) {
        post("syscount/getOpenTypeByType.json", params.toMap(), callback);
    }

    public static void addUserBehaviorLog(BaseParam params, ApiCallback callback) {
        // Each call sends a fresh time value, because MzPostRequest stamps the map with the
        // current milliseconds when the request is built.
        post("user/addUserBehaviorLog.json", params.toMap(), callback);
    }

    public static void addInvitationCode(BaseParam params, ApiCallback callback) {
        post("invitationcode/addInvitationCode.json", params.toMap(), callback);
    }

    public static void addUserLianmaiInfo(BaseParam params, ApiCallback callback) {
        post("syscount/addUserLianmaiInfo.json", params.toMap(), callback);
    }

    public static void addNews(BaseParam params, ApiCallback callback) {
        post("news/addNews.json", params.toMap(), callback);
    }

    public static void addRoom(BaseParam params, ApiCallback callback) {
        post("room/addRoom.json", params.toMap(), callback);
    }

    public static void loginOut(BaseParam params, ApiCallback callback) {
        // If the server answers with one of the logout codes, ApiResponseListener calls
        // AppUtil.logout as well as onFailed.
        post("user/loginOut.json", params.toMap(), callback);
    }

    public static void rejectUserFriendApply(BaseParam params, ApiCallback callback) {
        post("friend/rejectUserFriendApply.json", params.toMap(), callback);
    }

    public static void openAccessApp(BaseParam params, ApiCallback callback) {
        post("user/openAccessApp.json", params.toMap(), callback);
    }

    public static void getUserWithdrawalInfo(BaseParam params, ApiCallback callback) {
        post("withdrawal/getUserWithdrawalInfo.json", params.toMap(), callback);
    }

    public static void findFriendApplyList(BaseParam params, ApiCallback callback) {
        post("friend/findFriendApplyList.json", params.toMap(), callback);
    }

    public static void addFriendApply(BaseParam params, ApiCallback callback) {
        post("friend/addFriendApply.json", params.toMap(), callback);
    }

    public static void findInvitationCodeByLanrorixId(BaseParam params, ApiCallback callback) {
        post("invitationcode/findInvitationCodeByLanrorixId.json", params.toMap(), callback);
    }

    public static void addSelfieVideo(BaseParam params, ApiCallback callback) {
        post("selfie/addSelfieVideo.json", params.toMap(), callback);
    }

    public static void addPushLog(BaseParam params, ApiCallback callback) {
        post("pushlog/addPushLog.json", params.toMap(), callback);
    }

    public static void addSelfieVideoLog(BaseParam params, ApiCallback callback) {
        post("selfie/addSelfieVideoLog.json", params.toMap(), callback);
    }

    public static void weixinPayUnifiedorder(BaseParam params,
                                             ApiCallback callback) {
        // As with every endpoint here, success requires both isSuccess() and code 0 in the
        // ApiResult; anything else goes to onFailed with the server's code and message.
        post("pay/weixinPayUnifiedorder.json", params.toMap(), callback);
    }

    public static void addExchange(BaseParam params, ApiCallback callback) {
        // A null callback is accepted: both listeners check for it and do nothing, so the request
        // still runs, but the logout and time-warning codes are not acted on.
        post("exchange/addExchange.json", params.toMap(), callback);
    }
}
