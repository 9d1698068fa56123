/*
 * Dispatches the main activity's delayed UI messages by their what value.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Message;

class LivingMainHandler extends Handler {

    final LivingMainActivity activity;

    LivingMainHandler(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1 hides the local tip, and code 2 hides the remote tip and clears the top tips
            // text. Any other code is ignored.
            case 1:
                activity.setLocalTipVisible(false);
                break;
            case 2:
                activity.setRemoteTipVisible(false);
                activity.topTipsText.setText("");
                break;
            default:
                break;
        }
    }
}
