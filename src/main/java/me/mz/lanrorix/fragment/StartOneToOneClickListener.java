/*
 * Click handler that posts a new NoticeHolder on the default EventBus. The stored fragment is not
 * used, so the effect depends on the event's subscribers.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import de.greenrobot.event.EventBus;
import me.mz.lanrorix.event.NoticeHolder;

class StartOneToOneClickListener implements View.OnClickListener {
    final MicOneToOneStartFragment fragment;

    StartOneToOneClickListener(MicOneToOneStartFragment oneToOneStartFragment) {
        fragment = oneToOneStartFragment;
    }
    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new NoticeHolder());
    }
}
