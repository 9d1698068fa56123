/*
 * Turns handler messages into notice loads on the looper thread that created the handler. Message
 * what 1 loads the notices and what 2 loads more. Each is followed by ending the list's pull
 * state.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Message;

class SettingMessageHandler extends Handler {
    final SettingMessageActivity activity;
    SettingMessageHandler(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.loadNotices();
                activity.mListView.onRefreshComplete();
                break;
            case 2:
                activity.loadMoreNotices();
                activity.mListView.onRefreshComplete();
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
