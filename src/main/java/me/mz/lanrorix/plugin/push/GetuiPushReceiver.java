/*
 * Receives push-service broadcasts and turns them into app actions. A broadcast with action 10002
 * stores the delivered client id on the application; action 10001 carries a byte payload that is
 * decoded as JSON and passed to handlePayload. That method first reports the delivery, with its
 * task id, code and network state, through uploadPushLog, then dispatches on the payload's code to
 * open an activity, show a dialog or post a notification. Every notification is built by
 * buildNotification and posted under the shared id 99, so each new one replaces the one shown
 * before.
 */
package me.mz.lanrorix.plugin.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.dev.tools.log.LogUtils;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.AddFriendsActivity;
import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.activity.MyTalkCouponActivity;
import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.activity.WelcomeActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.AppVersionInfo;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.lanrorix.utils.NotificationBuilder;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.TaskParam;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiPushReceiver extends BroadcastReceiver {
    public static StringBuilder logBuffer = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The action is read as an int; any value other than the two handled below is ignored.
        LogUtils.debug("GetuiPushReceiver", "Im onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {

            // 透传消息
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset; malformed JSON is
                    // printed and the message is dropped.
                    String data = new String(payload);
                    try {
                        handlePayload(context, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            // 获取到clientid
            case 10002:

                String clientName = bundle.getString("clientid");
                // The client id is handed to the application instance through setToken.
                MzApplication.getInstance().setToken(clientName);
                LogUtils.debug("GetuiPushReceiver", "Im:" + clientName);

                break;

            default:
                break;
        }
    }

    private void handlePayload(Context context, String data) throws JSONException {
        JSONObject push = new JSONObject(data);

        LogUtils.debug("PushReceiver", "Json:" + data);
        // optInt returns 0 when code is missing or not numeric, which falls to the default branch
        // and opens WelcomeActivity.
        int code = push.optInt("code");//操作类型

        String taskid = push.optString("taskid");
        String network = getNetworkState(context);

        // The log is sent before dispatch, so every parsed payload is reported whatever its code,
        // including ones later ignored because no user is logged in.
        uploadPushLog(network, taskid, code + "");
        switch (code) {
            // default is listed first but, as in any switch, runs only when no case matches.
            default:
                Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setClass(context, WelcomeActivity.class);
                context.startActivity(intent2);
                break;
            // Code 10000 shows the payload title under the app name; tapping it returns to
            // WelcomeActivity.
            case 10000:
                JSONObject obj10000 = push.optJSONObject("object");
                String msg10000 = obj10000.optString("title");
                String app10000 = context.getResources().getString(R.string.app_name);
                showNotification(context, app10000, msg10000);
                break;
            case 10001:
                // For this code, a logged-out user gets neither an activity nor a notification.
                if (AppSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, LivingOptionsActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 13000:

                handleFriendAdd(context, push);
                break;
            case 13100:

                handleLivingStream(context, push);
                break;
            case 11000:
                JSONObject object11000 = push.optJSONObject("object");
                // The dialog appears only when the session's id equals the id in the payload, so
                // pushes naming another account are ignored.
                String lanrorixId = object11000.optString("lanrorix_id");
                if (AppSession.getInstance().getLanrorixId() != null
                        && AppSession.getInstance().getLanrorixId().equals(lanrorixId)) {
                    DialogUtils.showRemoteLoginDialog("您的账号在其他地方登录，请重新登录。");
                }
                break;
            case 20000:
                if (AppSession.getInstance().isLoggedIn()) {
                    handleChatMessage(context, push);
                }
                break;
            // Code 12000 posts a notification that opens MyTalkCouponActivity, unlike code 14000,
            // which opens WelcomeActivity.
            case 12000:
                String apps = context.getResources().getString(R.string.app_name);
                JSONObject obj = push.optJSONObject("object");
                String msg = obj.optString("title");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, MyTalkCouponActivity.class);
                Notification s = buildNotification(intent, context, apps, msg);
                NotificationManager notificationManager = (NotificationManager) MzApplication.getInstance().getBaseContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(99, s);
                break;
            case 14000:

                handleCouponPush(context, push);
                break;
        }
    }

    /**
     * Posts a fixed-text notification leading to MessageChatActivity, then sends a system-wide
     * broadcast with action MESSAGE_BROADCAST_RECEIVER for any registered receiver. Nothing
     * happens when the payload has no object field.
     */
    private void handleChatMessage(Context context, JSONObject push) {
        if (push.has("object")) {
            JSONObject object = push.optJSONObject("object");
            String app = context.getResources().getString(R.string.app_name);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, MessageChatActivity.class);
            Notification s = buildNotification(intent, context, app, "你收到一条消息");
            NotificationManager notificationManager = (NotificationManager) MzApplication.getInstance().getBaseContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(99, s);
            Intent intent1 = new Intent();
            intent1.setAction("MESSAGE_BROADCAST_RECEIVER");
            context.sendBroadcast(intent1);
        }
    }

    /**
     * Uses the payload title when present, otherwise the app name. With a logged-in session it
     * posts a notification leading to PushLivingStreamActivity.
     */
    private void handleLivingStream(Context context, JSONObject push) {
        JSONObject object = push.optJSONObject("object");
        String msg = context.getResources().getString(R.string.app_name);
        if (object.has("title")) {
            msg = object.optString("title");
        }
        String app = context.getResources().getString(R.string.app_name);
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppSession.getInstance().isLoggedIn()) {
            notificationIntent.setClass(context, PushLivingStreamActivity.class);
            Notification s = buildNotification(notificationIntent, context, app, msg);
            NotificationManager notificationManager = (NotificationManager) MzApplication.getInstance().getBaseContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(99, s);

            // 发送广播刷新好友列表
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(
                    MzApplication.getInstance().getBaseContext());
            // This refresh goes through LocalBroadcastManager, so only receivers inside this app
            // process get it.
            Intent intent = new Intent("IntentFriendUpdateList");
            broadcastManager.sendBroadcast(intent);
        } else {
            notificationIntent.setClass(context, WelcomeActivity.class);
        }
    }

    /**
     * For a logged-in session, posts the payload title with a link to AddFriendsActivity, then
     * sends the local broadcast IntentFriendUpdateListByNet, an action different from the one
     * handleLivingStream uses.
     */
    private void handleFriendAdd(Context context, JSONObject push) {
        JSONObject obj = push.optJSONObject("object");
        String msg = obj.optString("title");
        String app = context.getResources().getString(R.string.app_name);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppSession.getInstance().isLoggedIn()) {
            intent.setClass(context, AddFriendsActivity.class);
            Notification s = buildNotification(intent, context, app, msg);
            NotificationManager notificationManager = (NotificationManager) MzApplication.getInstance().getBaseContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(99, s);

            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent("IntentFriendUpdateListByNet")
            );
        } else {
            intent.setClass(context, WelcomeActivity.class);
        }
    }

    /**
     * Coupon pushes of code 14000 always open WelcomeActivity, whatever the session state.
     */
    private void handleCouponPush(Context context, JSONObject push) {
        JSONObject obj = push.optJSONObject("object");
        String msg = obj.optString("title");
        String app = context.getResources().getString(R.string.app_name);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WelcomeActivity.class);

        Notification s = buildNotification(intent, context, app, msg);

        NotificationManager notificationManager = (NotificationManager) MzApplication.getInstance().getBaseContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(99, s);
    }

    private void showNotification(Context context, String app, String msg) {
        Intent intent;
        intent = new Intent(MzApplication.getInstance().getBaseContext(),
                WelcomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing WelcomeActivity in the task is reused and the
        // activities above it are closed, rather than a new copy being stacked. Unlike the other
        // handlers, no NEW_TASK flag is added here.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Notification s = buildNotification(intent, context, app, msg);

        NotificationManager notificationManager = (NotificationManager) MzApplication.getInstance().getBaseContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(99, s);
    }

    private void uploadPushLog(String network, String taskid, String type) {

        // The log records app type 1, an empty remark, the network code as state, the task id, the
        // push code as type, and the session token; PushLogCallback also gets the network code so
        // it can include it in its log line.
        TaskParam logParam = new TaskParam();
        logParam.setToken(AppSession.getInstance().getToken());
        logParam.setAppType("1");
        logParam.setRemarks("");
        logParam.setState(network);
        logParam.setTaskid(taskid);
        logParam.setType(type);
        MzEndpoints.addPushLog(logParam, new PushLogCallback(this , network));
    }

    // 无网络返回"3"，WiFi返回"2"，其他返回"1"
    private String getNetworkState(Context context) {
        // Availability is checked first, so isWifi is consulted only when a network is available.
        if (!AppVersionInfo.isNetworkAvailable(context)) {
            return "3";
        }
        return AppVersionInfo.isWifi(context) ? "2" : "1";
    }

    private Notification buildNotification(Intent intent, Context context, String app, String msg) {

        // Request code 35 is constant, so notifications that open the same activity share one
        // PendingIntent, and FLAG_UPDATE_CURRENT makes it carry the newest intent's extras.
        Notification noti = NotificationBuilder.buildNotification(context,
                R.mipmap.ic_launcher, -1, false,
                app, app, msg, null,
                PendingIntent.getActivity(
                        MzApplication.getInstance().getBaseContext(),
                        35,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // Auto-cancel removes the notification once the user taps it.
        noti.flags = noti.flags | Notification.FLAG_AUTO_CANCEL;

        return noti;
    }
}
