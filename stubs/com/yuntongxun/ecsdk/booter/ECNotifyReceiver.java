/* Stand-in for the Yuntongxun ECSDK (cloud messaging service, not served): the receiver the SDK
   calls back on. No service delivers anything here; it only keeps the context of the last
   broadcast for getContext(). */
package com.yuntongxun.ecsdk.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public abstract class ECNotifyReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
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
