/*
 * Relays instant-messaging SDK callbacks into a local service. Each callback packs its payload
 * into an Intent tagged with an op code and, for messages, a type number, then starts
 * NotifyService. The service reads the op code and initializes VoipManager if needed. For op code
 * 2 it hands the payload to ImMessageHandler by type 17, 19 or 20. Notification clicks open
 * LivingAgoraActivity directly, and version notices go to VoipManager. The receiver writes extra
 * keys as literals while the service reads them through constants, so both must stay equal.
 */
package me.mz.lanrorix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dev.tools.log.LogUtil;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import me.mz.lanrorix.activity.LivingAgoraActivity;
import me.mz.lanrorix.chatting.ImMessageHandler;
import me.mz.lanrorix.chatting.VoipManager;

public class YuntxNotifyReceiver extends ECNotifyReceiver {



    /**
     * getContext comes from the SDK base class; the op code goes under the key that the service
     * reads as ECDEMO_OPT_CODE.
     */
    public Intent createServiceIntent(int opt) {
        Intent intent = new Intent(getContext(), NotifyService.class);
        intent.putExtra("service_opt_code", opt);
        return intent;
    }

    public Intent createMessageIntent(int msgType) {
        Intent intent = createServiceIntent(NotifyService.OPT_HANDLE_MESSAGE);
        intent.putExtra("message_type", msgType);
        return intent;
    }


    public static class NotifyService extends Service {

        private static final String EXTRA_MESSAGE = "sdk_im_message";

        private static final String ECDEMO_OPT_CODE = "service_opt_code";

        static final int OPT_HANDLE_CALL_INVITE = 1;

        static final int OPT_HANDLE_MESSAGE = 2;

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onStart(Intent intent, int startId) {
            super.onStart(intent, startId);

            if(Build.VERSION.SDK_INT < 5)
                receiveIntent(intent);

        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            LogUtil.debug("NotifyService", String.format("onStartCommand flags :%d startId :%d intent %s"
                    , flags, startId, intent));
            receiveIntent(intent);
            // The default result can make the system restart the service with a null intent, which
            // receiveIntent rejects.
            return super.onStartCommand(intent, flags, startId);
        }

        private void receiveIntent(Intent intent) {
            if(intent == null) {
                LogUtil.error("NotifyService", "receiveImp receiveIntent == null");
                return ;
            }

            Log.i("NotifyService", "intent:action " +intent.getAction());

            // 0 is the fallback when the extra is absent, so it marks an intent not built by
            // createServiceIntent.
            final int code = intent.getIntExtra(ECDEMO_OPT_CODE, 0);
            if(code == 0) {
                LogUtil.error("NotifyService", "receiveImp invalid opcode.");
                return ;
            }
            if(!VoipManager.isInitialized()){
                VoipManager.init(this);
            }
            // Only OPT_HANDLE_MESSAGE is dispatched; intents carrying OPT_HANDLE_CALL_INVITE end
            // after the VoipManager check.
            switch (code) {
                case OPT_HANDLE_MESSAGE:
                    dispatchMessage(intent);
                    break;
            }
        }

        private void dispatchMessage(Intent intent) {
            if(intent == null) {
                return ;
            }

            // -1 is the fallback for a missing type; 17, 19 and 20 match the values set by
            // onReceivedMessage, onReceiveGroupNoticeMessage and onReceiveMessageNotify.
            final int type = intent.getIntExtra("message_type", -1);
            if(type == -1) {
                return ;
            }

            switch (type) {
                case 17:
                    ECMessage msg = intent.getParcelableExtra(EXTRA_MESSAGE);
                    ImMessageHandler.getInstance().OnReceivedMessage(msg);
                    break;
                case 19:
                    ECGroupNoticeMessage notice = intent.getParcelableExtra(EXTRA_MESSAGE);
                    ImMessageHandler.getInstance().OnReceiveGroupNoticeMessage(notice);
                    break;
                case 20:
                    ECMessageNotify result = intent.getParcelableExtra(EXTRA_MESSAGE);
                    ImMessageHandler.getInstance().onReceiveMessageNotify(result);
                    break;
                default:
            }
        }

    }

    @Override
    public void onReceivedMessage(Context context, ECMessage msg) {

        Intent intent = createMessageIntent(17);
        intent.putExtra("sdk_im_message", msg);
        context.startService(intent);
    }

    @Override
    public void onCallArrived(Context context, Intent i) {
        Intent intent = createServiceIntent(NotifyService.OPT_HANDLE_CALL_INVITE);
        // Copies every extra of the arriving call intent into the service intent next to the op
        // code.
        intent.putExtras(i);
        context.startService(intent);
    }

    @Override

    public void onReceiveGroupNoticeMessage(Context context ,ECGroupNoticeMessage notice) {
        Intent intent = createMessageIntent(19);
        intent.putExtra("sdk_im_message", notice);
        context.startService(intent);
    }

    @Override
    public void onNotificationClicked(Context context ,int notifyType, String session) {
        LogUtil.info("ECSDK_Demo.YuntxNotifyReceiver", "onNotificationClicked notifyType " +notifyType +" ,sender " +session);

        Intent newIntent = new Intent(context, LivingAgoraActivity.class);
        newIntent.putExtra("Main_Session", session);
        // NEW_TASK is required to start an activity from a non-activity context; SINGLE_TOP with
        // CLEAR_TOP reuses a running LivingAgoraActivity and removes activities above it.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(newIntent);
    }

    @Override
    public void onReceiveMessageNotify(Context context ,ECMessageNotify notice) {
        Intent intent = createMessageIntent(20);
        intent.putExtra("sdk_im_message", notice);
        context.startService(intent);
    }

    @Override
    public void onSoftVersion(Context context, String version, String url, boolean force) {
        // The base handling runs first, then the same version, url and force flag go to
        // VoipManager.
        super.onSoftVersion(context, version, url, force);

        VoipManager.handleSoftVersion(version,url,force);
    }
}
