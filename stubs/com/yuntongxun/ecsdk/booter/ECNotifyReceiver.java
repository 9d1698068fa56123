/* Stand-in for the Yuntongxun ECSDK (cloud messaging service, not served): the receiver the SDK
   calls back on. No service delivers anything here; a broadcast of one of the ACTION_ names (the
   message, notice or call intent in the extra "message"; a tapped notification's "notifyType" and
   "session") is handed to its callback, after the context is kept for getContext(). */
package com.yuntongxun.ecsdk.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public abstract class ECNotifyReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.yuntongxun.ecsdk.MESSAGE",
            ACTION_GROUP_NOTICE = "com.yuntongxun.ecsdk.GROUP_NOTICE",
            ACTION_MESSAGE_NOTIFY = "com.yuntongxun.ecsdk.MESSAGE_NOTIFY",
            ACTION_CALL = "com.yuntongxun.ecsdk.CALL",
            ACTION_NOTIFICATION_CLICKED = "com.yuntongxun.ecsdk.NOTIFICATION_CLICKED";
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = String.valueOf(intent.getAction());
        if (action.equals(ACTION_MESSAGE)) {
            onReceivedMessage(context, (ECMessage) intent.getParcelableExtra("message"));
        } else if (action.equals(ACTION_GROUP_NOTICE)) {
            onReceiveGroupNoticeMessage(context, (ECGroupNoticeMessage) intent.getParcelableExtra("message"));
        } else if (action.equals(ACTION_MESSAGE_NOTIFY)) {
            onReceiveMessageNotify(context, (ECMessageNotify) intent.getParcelableExtra("message"));
        } else if (action.equals(ACTION_CALL)) {
            onCallArrived(context, (Intent) intent.getParcelableExtra("message"));
        } else if (action.equals(ACTION_NOTIFICATION_CLICKED)) {
            onNotificationClicked(context, intent.getIntExtra("notifyType", 0), intent.getStringExtra("session"));
        }
    }

    protected Context getContext() {
        return context;
    }

    public abstract void onReceivedMessage(Context context, ECMessage msg);

    public abstract void onCallArrived(Context context, Intent intent);

    public abstract void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage notice);

    public abstract void onNotificationClicked(Context context, int notifyType, String session);

    public abstract void onReceiveMessageNotify(Context context, ECMessageNotify notice);

    public void onSoftVersion(Context context, String version, String url, boolean force) {
    }
}
