/*
 * Runs the shared start-up of a call screen with no video or signalling. It keeps the screen on,
 * reads the user's own id from the session and the peer id and call type from the intent, and
 * records an analytics event. It finishes when either id is 0. onDestroy cancels vibration and
 * clears the keep-screen-on flag.
 */
package me.mz.lanrorix.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;

public class VideoCallBaseActivity extends MZActivity {
    private int selfUserId, targetUserId;
    private int callType;
    private boolean isIncoming = false;
    private boolean unusedFlag = false;

    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            selfUserId = Integer.valueOf(AppSession.getInstance().getUserId());
        } catch (Exception e) {

        }
        targetUserId = getIntent().getIntExtra("TARGET_USER_ID", 0);
        callType = getIntent().getIntExtra("TYPE", 0);
        // No return follows finish(), so the rest of onCreate still runs before the activity
        // closes.
        if (selfUserId == 0 || targetUserId == 0) {
            this.finish();
        }
        if (callType == 1) {
            isIncoming = true;
        } else {
            isIncoming = false;
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        MobclickAgent.onEvent(MzApplication.getInstance(), "call_page");
    }

    @Override
    protected void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

}
