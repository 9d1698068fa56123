/*
 * Runs a live-chat screen for one friend. It opens that friend's chat in the StreamMessageManager
 * singleton, shows the chat's messages in a horizontal RecyclerView, and swaps the content area
 * between a PushingStreamFragment (mode 2) and a VideoPlayerFragment (mode 1). EventBus handlers
 * on the main thread drive every later update: they append new messages, update or remove rows
 * when a message changes state, pass status records to the active fragment, and scroll to the
 * playing item. Adapter notifications use positions that are indexes into the manager's message
 * list, so each change to that list is followed by the matching notify call. onCreate registers
 * for events, sends a status record and starts a local video server, and onDestroy undoes these
 * steps and resets the manager.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dev.tools.log.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.callbacks.QiniuUploader;
import me.mz.lanrorix.event.ConversationHolder;
import me.mz.lanrorix.event.CountHolder;
import me.mz.lanrorix.event.GroupHolder;
import me.mz.lanrorix.event.MessageListHolder;
import me.mz.lanrorix.event.PlayProgressEvent;
import me.mz.lanrorix.event.TextHolder;
import me.mz.lanrorix.event.TitleHolder;
import me.mz.lanrorix.fragment.PushingStreamFragment;
import me.mz.lanrorix.fragment.VideoPlayerFragment;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.mz.lanrorix.utils.StorageUtils;
import me.mz.net.im.ChatMessage;
import me.mz.net.im.FriendStatusMessage;

public class PushLivingStreamActivity extends MZActivity {
    /**
     * At most one of these two fragment references is non-null, because switchFragment nulls the
     * other one each time it installs a fragment. Every handler checks for null before it calls
     * into either fragment.
     */
    PushingStreamFragment pushingFragment;
    VideoPlayerFragment videoPlayerFragment = null;
    me.mz.lanrorix.pushstream.GalleryAdapter pushAdapter;

    private LinearLayout indicatorLayout;
    RecyclerView recyclerView;
    private List<ChatMessage> friendMessages;
    private String friendLanrorixId;
    /**
     * Built once with this activity and added to the RecyclerView in onCreate.
     */
    RecyclerView.OnScrollListener scrollListener = new PushStreamScrollListener(this);
    /**
     * Set to true by the MessageListHolder handler when a message arrives from a sender other than
     * the open chat. That handler then puts the news image on the pushing fragment's avatar.
     */
    public boolean hasUnreadNews = false;

    @Override
    public void finish() {
        // Applies the same fade animation on exit that onCreate applies on entry.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        com.jude.swipbackhelper.b.a(this).a(false);
        com.jude.swipbackhelper.b.a(this).b(true);
        setContentView(R.layout.activity_push_living_stream);
        // getStringExtra returns null when the extra is missing, and this id is later compared in
        // the ConversationHolder handler.
        friendLanrorixId = getIntent().getStringExtra("friend_lanrorix_id");
        StreamMessageManager.getInstance().openChat(friendLanrorixId);
        // Read after openChat, so the list handed to the adapter belongs to this friend's chat.
        friendMessages = StreamMessageManager.getInstance().getMessages();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_video_list);
        indicatorLayout = (LinearLayout) findViewById(R.id.llayout_indicator);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which lays the message gallery out as
        // one row.
        manager.setOrientation(0);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(scrollListener);
        pushAdapter = new me.mz.lanrorix.pushstream.GalleryAdapter(this, friendMessages);
        pushAdapter.setItemClickListener(new PushStreamItemClickListener(this));
        recyclerView.setAdapter(pushAdapter);
        // Runs the refresh task 100 ms later, after the adapter is attached.
        new Handler().postDelayed(new PushStreamRefreshRunnable(this),100);
        // Starts in pushing mode. switchFragment(2) also resets the manager's current index to -1,
        // its play status to 0 and its query mode to 2.
        switchFragment(2);
        updateIndicatorVisibility();
        // Runs the stop task one second after creation.
        new Handler().postDelayed(new PushStreamStopRunnable(this), 1000);
        // Registered only after pushAdapter, recyclerView and the first fragment exist, because
        // the onEventMainThread handlers dereference them.
        EventBus.getDefault().register(this);
        sendJoinMessage();
        // The server on localhost port 8795 is stopped again in onDestroy.
        me.mz.videoServer.VideoServer.start("localhost",8795);

    }

    /**
     * An empty message list shows the indicator and hides the gallery. Any messages reverse that.
     */
    private void updateIndicatorVisibility(){
        if(StreamMessageManager.getInstance().getMessages().size() > 0){
            indicatorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The event title carries a message client id. The position is looked up once, before any
     * removal, so it is still valid for the last-item and current-index checks and for
     * notifyItemRemoved. Example with 3 messages: the item at position 2 reaching state 2 with
     * type 1 equals size - 1 = 2, so the push animation finishes and row 2 is then removed.
     */
    public void onEventMainThread(TitleHolder event) {
        String msgClientId = event.getTitle();
        LogUtils.info("PushLivingStreamActivity","UpdateMessageStatusEvent msgClientId:" + msgClientId);
        int position = StreamMessageManager.getInstance().indexOfMessage(msgClientId);
        // Ids not in the open chat's list are ignored.
        if (position == -1) return;
        LogUtils.info("PushLivingStreamActivity", "UpdateMessageStatusEvent position:" + position);
        ChatMessage message = StreamMessageManager.getInstance().findMessage(msgClientId);
        if (position == StreamMessageManager.getInstance().getMessages().size() - 1
                && message.getState() == 2
                && message.getType() == 1 && pushingFragment != null) {
            pushingFragment.finishPushAnimated();
        }
        if (position == StreamMessageManager.getInstance().getCurrentIndex() && message.getState() == 2
                && message.getType() == 1 && videoPlayerFragment != null) {
            videoPlayerFragment.playNextMessage();
        }
        // A message that reaches state 2 with type 1 is dropped from the list. Any other update
        // only redraws its row.
        if(message.getState() == 2 && message.getType() == 1) {
            StreamMessageManager.getInstance().removeMessage(msgClientId);
            pushAdapter.notifyItemRemoved(position);
        } else {
            pushAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The event text is compared with the open chat id, so getCurrentChatId() must be non-null
     * here. A match closes the screen.
     */
    public void onEventMainThread(TextHolder event) {
        String msgId = event.getText();
        if (StreamMessageManager.getInstance().getCurrentChatId().equals(msgId)) {
            finish();
        }
    }

    /**
     * Only status records from the open chat's user are used. The record is stored in the manager
     * and turned into text for whichever fragment is active.
     */
    public void onEventMainThread(me.mz.lanrorix.event.MessageHolder holder) {
        FriendStatusMessage message = holder.getMessage();
        if (message == null) {
            return;
        }
        String senderId = message.getUserId();
        LogUtils.info("PushLivingStreamActivity", "ReceiveSjStatusEvent senderId:" + senderId + " friendLanrorixId:" + StreamMessageManager.getInstance().getCurrentChatId());
        if (senderId.equals(StreamMessageManager.getInstance().getCurrentChatId())) {
            StreamMessageManager.getInstance().setImListener(message);
            String statusContent = ImMessageHelper.getStatusText(this, message.getStatus());
            if (videoPlayerFragment != null) {
                videoPlayerFragment.showStatusText(statusContent);
            }
            if (pushingFragment != null) {
                pushingFragment.setStatusText(statusContent);
            }
        }
    }
    
    //update living status
    public void onEventMainThread(ConversationHolder holder) {
        String peerId = holder.getConversationId();
        FriendStatusMessage statusRecord = holder.getConversation();
        if (peerId.equals(friendLanrorixId)) {
            StreamMessageManager.getInstance().setImListener(statusRecord);
            String statusContent = ImMessageHelper.getStatusText(this, statusRecord.getStatus());
            if (videoPlayerFragment != null) {
                videoPlayerFragment.showStatusText(statusContent);
            }
            if (pushingFragment != null) {
                pushingFragment.setStatusText(statusContent);
            }
            if (videoPlayerFragment != null) {
                videoPlayerFragment.stopRtmpIfPlaying();
            }
        }
    }
    /**
     * Sorts an incoming batch. Messages from other senders only raise the unread flag, and ones
     * the manager already holds are skipped. The rest are appended and announced as one inserted
     * range.
     */
    public void onEventMainThread(MessageListHolder holder) {
        LogUtils.info("PushLivingStreamActivity","SJMessageReceiveEvent ");
        ArrayList<ChatMessage> messages = holder.getMessages();
        // A null or empty batch changes nothing, not even the unread flag.
        if (messages == null || messages.size() == 0) return;
        ArrayList<ChatMessage> tripMessages = new ArrayList();
        for (ChatMessage message : messages) {
            LogUtils.info("PushLivingStreamActivity", "messge state:" + message.getState() + " rtmp url:" + message.getLiveUrl());
            String messageId = message.getSendUserId();
            //set pushing fragment unread icon
            if (!messageId.equals(StreamMessageManager.getInstance().getCurrentChatId())) {
                setHasUnreadNews(true);
                continue;
            }
            if (!StreamMessageManager.getInstance().containsMessage(message)) {
                tripMessages.add(message);
            }
        }
        // Runs before the early return below, so the avatar changes even when the batch held no
        // new messages for this chat.
        if(hasUnreadNews && pushingFragment != null) {
            pushingFragment.getFriendAvatar().setImageResource(R.drawable.bg_my_friend_news);
        }
        if (tripMessages.size() == 0) return;
        StreamMessageManager.getInstance().addMessages(tripMessages);
        pushAdapter.setItems(StreamMessageManager.getInstance().getMessages());
        int count = tripMessages.size();
        // New rows sit at the end of the list. Example: 5 stored plus 2 new gives size 7, so the
        // range starts at 7 - 2 = 5 with count 2.
        int startPosition = StreamMessageManager.getInstance().getMessages().size() - count;
        pushAdapter.notifyItemRangeInserted(startPosition, count);
        int previewStatus = StreamMessageManager.getInstance().getQueryMode();
        LogUtils.info("PushLivingStreamActivity","preview Status:" + previewStatus);
        // Query mode 2 is the value switchFragment(2) sets. In that mode a type 1 last message
        // plays at once, unless the pushing fragment has its share dialog open.
        if(previewStatus == 2
                && pushingFragment != null && !pushingFragment.isShareDialogShowing()) {
            ChatMessage message = StreamMessageManager.getInstance().getLastMessage();
            if (message != null && message.getType() == 1) {
                // The peer id is taken from getUrl() and the peer name from getLiveUrl(), as
                // written.
                StreamMessageManager.getInstance().setPeerId(message.getUrl());
                StreamMessageManager.getInstance().setPeerName(message.getLiveUrl());
                int index = StreamMessageManager.getInstance().indexOfMessage(message.getClientId());
                StreamMessageManager.getInstance().setCurrentIndex(index);
                StreamMessageManager.getInstance().setPlayStatus(1);
                // Marks the message read in the manager and in the adapter before
                // switchFragment(1) installs the player.
                StreamMessageManager.getInstance().markAsRead(message.getClientId(), 1);
                if (pushAdapter != null) {
                    pushAdapter.updateReadState(message.getClientId(), 1);
                }
                LogUtils.info("PushLivingStreamActivity", "play url:" + message.getUrl());
                switchFragment(1);
            }
        }
        // True unless the pushing fragment exists and its share dialog is showing. While the
        // dialog is up, the indicator and gallery visibility stay as they are.
        boolean canUpdateIndicator = (pushingFragment != null && pushingFragment.isShareDialogShowing()) ? false : true;
        if (canUpdateIndicator) {
            updateIndicatorVisibility();
        }
        scrollToLatest();
        // Other screens that listen for this local broadcast action refresh their friend list.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("IntentFriendUpdateList"));
    }

    public boolean getHasUnreadNews(){
        return hasUnreadNews;
    }

    public void setHasUnreadNews(boolean hasNews){
        hasUnreadNews = hasNews;
    }

    /**
     * Scrolls so that the last message, at index size - 1, sits at the start edge with offset 0.
     * Callers run it after items are added, so the list is not empty then.
     */
    final void scrollToLatest() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                int lastPosition = StreamMessageManager.getInstance().getMessages().size() - 1;
                manager.scrollToPositionWithOffset(lastPosition,0);
            }
        }
    }


    /**
     * The event count picks the fragment: 1 for the player, 2 for pushing. Any other value commits
     * an empty transaction.
     */
    public void onEventMainThread(CountHolder event) {
        LogUtils.info("PushLivingStreamActivity", "receive SwitchFragmentEvent");
        int storyCount = event.getCount();
        switchFragment(storyCount);
    }

    /**
     * Same steps as the tail of the MessageListHolder handler: it resets the items, scrolls to the
     * last item, redraws only that row, updates the indicator and broadcasts the friend-list
     * refresh.
     */
    public void onEventMainThread(GroupHolder event) {
        pushAdapter.setItems(StreamMessageManager.getInstance().getMessages());
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int lastPosition = StreamMessageManager.getInstance().getMessages().size() - 1;
            manager.scrollToPositionWithOffset(lastPosition, 0);
        }
        pushAdapter.notifyItemChanged(StreamMessageManager.getInstance().getMessages().size() - 1);
        updateIndicatorVisibility();
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("IntentFriendUpdateList"));
    }

    /**
     * Scrolls only when the playing item is outside the visible range, then redraws both the old
     * and the new row so each updates its playing state. Example: with items 3 to 6 visible and
     * playing position 8, the list scrolls to 8 at offset 0.
     */
    public void onEventMainThread(PlayProgressEvent event) {
        int playingPosition = event.getPosition();
        int oldPosition = event.getLastPosition();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int lastVisibiltePositon = manager.findLastVisibleItemPosition();
            int firstVisibilePostion = manager.findFirstVisibleItemPosition();
            LogUtils.info("PushLivingStreamActivity", "playing postion:" + playingPosition + " firstVisiblePostion:" + firstVisibilePostion + " lastVisibiltePositon:" + lastVisibiltePositon);
            if (playingPosition < firstVisibilePostion || playingPosition > lastVisibiltePositon) {
                manager.scrollToPositionWithOffset(playingPosition, 0);
            }
            if (pushAdapter != null) {
                pushAdapter.notifyItemChanged(oldPosition);
                pushAdapter.notifyItemChanged(playingPosition);
            }
        }
    }

    /**
     * Swaps the content fragment and reuses an existing instance where it can. The guard skips all
     * work once the activity is finishing or destroyed. The event handlers may call this after the
     * activity's state has been saved.
     */
    private void switchFragment(int storyCount){
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager fManager = getSupportFragmentManager();
            FragmentTransaction ft = fManager.beginTransaction();
            if (storyCount == 1) {
                if(videoPlayerFragment == null) {
                    videoPlayerFragment = new VideoPlayerFragment();
                }
                ft.replace(R.id.content, videoPlayerFragment, "VideoPlayerFragment");
                // Nulled so that handlers stop calling the fragment that has just been replaced.
                pushingFragment = null;
            } else if (storyCount == 2) {
                if(pushingFragment == null) {
                    pushingFragment = new PushingStreamFragment();
                }
                // Index -1 means no message is current and play status 0 means idle. Query mode 2
                // lets a later incoming message start playback on its own.
                StreamMessageManager.getInstance().setCurrentIndex(-1);
                StreamMessageManager.getInstance().setPlayStatus(0);
                StreamMessageManager.getInstance().setQueryMode(2);
                ft.replace(R.id.content, pushingFragment, "PushingStreamFragment");
                videoPlayerFragment = null;
                if (pushAdapter != null) {
                    pushAdapter.notifyDataSetChanged();
                }
            }
            // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
            // after onSaveInstanceState.
            ft.commitAllowingStateLoss();
        }
    }

    public void hideList(){
        recyclerView.setVisibility(View.GONE);
    }

    public void showList(){
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected  void onResume(){
        super.onResume();
        StreamMessageManager.getInstance().loadChatInfo();
        if (videoPlayerFragment != null) {
            int oldPosition = StreamMessageManager.getInstance().getCurrentIndex();
            if(oldPosition != -1 && pushAdapter != null){
                if(StreamMessageManager.getInstance().getPlayStatus() == 2){
                   StreamMessageManager.getInstance().setPlayStatus(1);
                   if(videoPlayerFragment != null) {
                        videoPlayerFragment.resumePlayer();
                   }
                }
                pushAdapter.notifyItemChanged(oldPosition);
            }
        }
    }

    @Override
    protected  void onPause(){
        super.onPause();
        if (videoPlayerFragment != null) {
            videoPlayerFragment.pausePlayer();
            int oldPosition = StreamMessageManager.getInstance().getCurrentIndex();
            if(oldPosition != -1 && pushAdapter != null){
                if(StreamMessageManager.getInstance().getPlayStatus() == 1){
                    StreamMessageManager.getInstance().setPlayStatus(2);
                    if(videoPlayerFragment != null) {
                        videoPlayerFragment.pausePlayer();
                    }
                }
                pushAdapter.notifyItemChanged(oldPosition);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected  void onDestroy(){
        super.onDestroy();
        sendJoinMessage();
        ArrayList<ChatMessage> pendingMessages = StreamMessageManager.getInstance().getPendingMessages();
        if(pendingMessages != null && pendingMessages.size() > 0){
            for(ChatMessage message : pendingMessages){
                message.setState(2);
                ImMessageHelper.storeMessage(message, false);
            }
        }
        StreamMessageManager.getInstance().reset();
        EventBus.getDefault().unregister(this);
        me.mz.videoServer.VideoServer.stop();
    }

    /**
     * Builds a status record from the signed-in user to the open chat with status 4 and sends it
     * through LivingImController. It is called from both onCreate and onDestroy.
     */
    private void sendJoinMessage(){
        FriendStatusMessage status = new FriendStatusMessage();
        status.setUserId(AppSession.getInstance().getUserId());
        status.setRecvUserId(StreamMessageManager.getInstance().getCurrentChatId());
        status.setStatus(4);
        LivingImController.getInstance().sendStatusRecord(status);
    }

    /**
     * On API levels below 23, records into a temporary file in the media directory, then stops at
     * once. On 23 and above it does nothing.
     */
    final void requestAudioPermission(){
        if (Build.VERSION.SDK_INT < 23) {
            MediaRecorder myAudioRecorder  = new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            try {
                myAudioRecorder.setOutputFile(StorageUtils.mediaDir + "temp.aar");
                myAudioRecorder.prepare();
                myAudioRecorder.start();
                myAudioRecorder.stop();
            } catch (Exception e){
                e.printStackTrace();
                LogUtils.error("PushLivingStreamActivity","requestAudioPermission error:" + e.toString());
            } finally {
                // Runs on both success and failure, so the recorder is released even when prepare
                // or start throws.
                myAudioRecorder.release();
            }
        }
    }


    /**
     * Re-sends a message that is not type 1 and whose state is not 0. It sets the state to 0 and
     * stores the message before sending. A path starting "file:" is uploaded through
     * QiniuUploader, "http:" is sent directly, and any other prefix is left alone. getPic() must
     * be non-null.
     */
    void resendMessage(ChatMessage message){
        if (message == null) return;
        if (message.getType() != 1) {
            if (message.getState() != 0) {
                String path = message.getPic();
                LogUtils.info("PushLivingStreamActivity", "reSendPicMessage:" + path);
                if(path.startsWith("file:")){
                    path = path.substring(7);
                    File file = new File(path);
                    // A missing local file is only logged, and the message keeps its state.
                    if (file != null && file.exists()) {
                        message.setState(0);
                        ImMessageHelper.storeMessage(message, true);
                        new QiniuUploader().upload(file, new PushUploadCallback(this, message));
                    } else {
                        LogUtils.error("PushLivingStreamActivity", "upload file is not exist");
                    }
                } else if(path.startsWith("http:")){
                    message.setState(0);
                    ImMessageHelper.storeMessage(message, true);
                    ImMessageHelper.sendChatMessage(message);
                }
            }
        }
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
           finish();
        }
    }

}
