/*
 * Handles taps on the push-stream gallery, with StreamMessageManager's singleton as the shared
 * playback state. A tap marks the message read, resends it if it is in state 2, and then either
 * toggles play and pause for the current item or switches playback to the tapped item. Which
 * fragment the switch goes to depends on which of the activity's fragments is non-null. Both the
 * old and the new rows are redrawn at the end.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import com.dev.tools.util.LogUtils;

import de.greenrobot.event.EventBus;
import me.mz.lanrorix.event.CountHolder;
import me.mz.lanrorix.pushstream.GalleryAdapter;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.net.im.ChatMessage;

class PushStreamItemClickListener implements GalleryAdapter.ItemClickCallback {
    final PushLivingStreamActivity activity;

    PushStreamItemClickListener(PushLivingStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        LogUtils.debug("PushLivingStreamActivity", "onItemClick position:" + position +
                " currentPlayPosition:" + StreamMessageManager.getInstance().getCurrentIndex());
        // The index is captured before any change so that the row that was playing can still be
        // redrawn after setCurrentIndex moves it.
        int lastPlayIndex = StreamMessageManager.getInstance().getCurrentIndex();
        ChatMessage message = StreamMessageManager.getInstance().getMessageAt(position);
        // Read state 1 is written both to the manager and to the adapter, so the stored state and
        // the shown state agree.
        StreamMessageManager.getInstance().markAsRead(message.getClientId(), 1);
        if (activity.pushAdapter != null) {
            activity.pushAdapter.updateReadState(message.getClientId(), 1);
        }

        // State 2 is the value PushUploadCallback sets when an upload fails, so tapping a failed
        // item retries it.
        if (message.getState() == 2) {
            activity.resendMessage(message);
        }

        // Tapping the current item toggles status 1 to 2 with pausePlayer, and 2 to 1 with
        // resumePlayer. Any other status is left as it is.
        if (position == StreamMessageManager.getInstance().getCurrentIndex()) {
            int playStatus = StreamMessageManager.getInstance().getPlayStatus();
            if (playStatus == 1) {
                StreamMessageManager.getInstance().setPlayStatus(2);
                if (activity.videoPlayerFragment != null) {
                    activity.videoPlayerFragment.pausePlayer();
                }
            } else if (playStatus == 2) {
                StreamMessageManager.getInstance().setPlayStatus(1);
                if (activity.videoPlayerFragment != null) {
                    activity.videoPlayerFragment.resumePlayer();
                }
            }
        } else {
            // For example, with current index 3, a tap on 5 sets index 5 and status 1, and rows 3
            // and 5 are redrawn below.
            ChatMessage curMessage = StreamMessageManager.getInstance().getMessageAt(position);
            StreamMessageManager.getInstance().setCurrentIndex(position);
            StreamMessageManager.getInstance().setPlayStatus(1);
            if (activity.pushingFragment != null) {
                LogUtils.debug("PushLivingStreamActivity", "current Fragment is mPushingStreamFragment");
                // Type 2 takes the peer id from getPic and type 1 from getUrl. Other types keep
                // the previous peer id but still post the event.
                if (curMessage.getType() == 2) {
                    StreamMessageManager.getInstance().setPeerId(curMessage.getPic());
                } else if (curMessage.getType() == 1) {
                    StreamMessageManager.getInstance().setPeerId(curMessage.getUrl());
                }
                // A CountHolder(1) event is posted on the default EventBus for subscribers
                // elsewhere.
                EventBus.getDefault().post(new CountHolder(1));
            } else {
                // fragment is video player
                if (activity.videoPlayerFragment != null) {
                    LogUtils.debug("PushLivingStreamActivity", "curent fragment is videoPlayerFragment");
                    activity.videoPlayerFragment.playMessage(curMessage);
                }
            }
        }


        // lastPlayIndex and position can be equal, in which case the same row is notified twice.
        activity.pushAdapter.notifyItemChanged(lastPlayIndex);
        activity.pushAdapter.notifyItemChanged(position);
    }
}
