/* Stand-in for the Getui push SDK (a push service, not served): a client id is made once, kept in
   preferences and returned; the app's receiver is told it, and each push sent to it arrives, as the
   broadcast "com.igexin.sdk.action.<PUSH_APPID meta-data>" with the int extra "action" (10001 a
   push with its "payload" bytes and "taskid", 10002 the "clientid"). */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        Intent intent = broadcast(10002);
        intent.putExtra("clientid", clientId);
        this.context.sendBroadcast(intent);
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /** The push service's side: delivers a pass-through message to the device with this client id. */
    public synchronized boolean push(String toClientId, String taskId, byte[] payload) {
        if (context == null || !toClientId.equals(clientId)) {
            return false;
        }
        Intent intent = broadcast(10001);
        intent.putExtra("taskid", taskId);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
        return true;
    }

    private Intent broadcast(int action) {
        String appId;
        try {
            appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
        } catch (Exception e) {
            throw new IllegalStateException("PUSH_APPID meta-data missing", e);
        }
        Intent intent = new Intent("com.igexin.sdk.action." + appId);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", action);
        return intent;
    }
}
