/*
 * Abstract base for chat list rows: subclasses inflate a view and fill its message content, while
 * this class adds the shared avatar loading, avatar click handling and sent-message status
 * display. bindView calls the subclass's bindContent first, then loads the avatar and installs an
 * AvatarClickListener. Subclasses that show sending state call the static bindSendStatus
 * themselves, passing a click listener that later receives the tagged RowData.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;

public abstract class BaseChattingRow implements ChattingRow {

    /**
     * Row type id passed to each view holder and compared by subclasses when deciding whether a
     * recycled view can be reused.
     */
    int contentType;
    private HashMap<String, String> extras = new HashMap<>();
    /**
     * One builder per row; each avatar load adds the same placeholder settings and builds fresh
     * options from it.
     */
    private DisplayImageOptions.Builder avatarOptionsBuilder;

    public BaseChattingRow(int i) {
        contentType = i;
        avatarOptionsBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
    }

    protected abstract void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage message, int position);

    /**
     * Only acts on messages this user sent; received or null messages leave the views unchanged.
     */
    protected static void bindSendStatus(int i, ChatViewHolder chatViewHolder, MZMessage message, View.OnClickListener listener) {
        if (message != null && message.isSendMessage()) {
            int state = message.getState();
            // States are stored as ordinals of the SDK's MessageStatus, so they are compared by
            // ordinal.
            if (state == ECMessage.MessageStatus.FAILED.ordinal()) {
                chatViewHolder.getStateView().setImageResource(R.drawable.msg_state_failed_resend);
                chatViewHolder.getStateView().setVisibility(View.VISIBLE);
                if(chatViewHolder.getProgressBar() != null) {
                    chatViewHolder.getProgressBar().setVisibility(View.GONE);
                }
            } else if (state == ECMessage.MessageStatus.SUCCESS.ordinal() ||
                    state == ECMessage.MessageStatus.RECEIVE.ordinal()) {
                chatViewHolder.getStateView().setImageResource(0);
                chatViewHolder.getStateView().setVisibility(View.GONE);
                if(chatViewHolder.getProgressBar() != null) {
                    chatViewHolder.getProgressBar().setVisibility(View.GONE);
                }
            } else if (state == ECMessage.MessageStatus.SENDING.ordinal()) {
                chatViewHolder.getStateView().setImageResource(0);
                chatViewHolder.getStateView().setVisibility(View.GONE);
                if(chatViewHolder.getProgressBar() != null) {
                    chatViewHolder.getProgressBar().setVisibility(View.VISIBLE);
                }
            } else {
                if(chatViewHolder.getProgressBar() != null) {
                    chatViewHolder.getProgressBar().setVisibility(View.GONE);
                }
            }
            // 4: resend event
            RowData rowData = RowData.create(message, 4, i);
            chatViewHolder.getStateView().setTag(rowData);
            chatViewHolder.getStateView().setOnClickListener(listener);
        }
    }

    /**
     * Content is bound before the avatar, and the listener is replaced on each bind so a recycled
     * view points at its current message.
     */
    public void bindView(final Context context, final ChatViewHolder chatViewHolder, MZMessage message, int position) {
        bindContent(context, chatViewHolder, message, position);
        loadAvatar(chatViewHolder, message);
        if(chatViewHolder.getAvatarView() != null && message != null) {
            final String senderId = message.getSenderId();
            chatViewHolder.getAvatarView().setOnClickListener(new AvatarClickListener(this, senderId, context));
        }
    }

    /**
     * Only the current account's own avatar URL is available here; every other sender gets the
     * placeholder.
     */
    private void loadAvatar(ChatViewHolder chatViewHolder, MZMessage message) {
        if(chatViewHolder.getAvatarView() != null && message != null) {
            String senderId = message.getSenderId();
            String avartarUrl = AppSession.getInstance().getAvatarUrl();
            // Throws if the session has no account id, since equals is called on it.
            if(!AppSession.getInstance().getAccountId().equals(senderId)) {
                // An empty URI makes the loader show the ic_launcher image set by
                // showImageForEmptyUri.
                ImageLoader.getInstance().displayImage("", chatViewHolder.getAvatarView(), avatarOptionsBuilder.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
            } else {
                ImageLoader.getInstance().displayImage(avartarUrl, chatViewHolder.getAvatarView(), avatarOptionsBuilder.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
            }

        }
    }
}
