/*
 * Row for a voice message sent by this user: it inflates the outgoing voice layout with a
 * VoiceViewHolder and, on bind, shows a progress spinner while sending, hands playback display to
 * VoiceViewHolder.bindVoiceMessage and then applies the shared send status. The message must be an
 * MZVoiceMessage with a local file path and the context a MessageChatActivity.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.MZVoiceMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.VoiceViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

/**
 * 语音  自己
 */
public class VoiceToRow extends BaseChattingRow {
    public VoiceToRow(int i) {
        super(i);
    }

    /**
     * @see ChattingRow#createView(LayoutInflater, View)
     */
    @Override
    public View createView(LayoutInflater layoutInflater, View view) {
        // A recycled view is reused only when its ChatViewHolder reports this row's type; a null
        // tag would throw here.
        if (view == null || ((ChatViewHolder) view.getTag()).getViewType() != contentType) {
            view = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_to_voice);
            view.setTag(new VoiceViewHolder(contentType).bind(view, false));
        }
        return view;
    }

    @Override
    public void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage message, int i) {
        VoiceViewHolder voiceViewHolder = (VoiceViewHolder) chatViewHolder;
        // Set on every bind because recycled holders may have been marked otherwise.
        voiceViewHolder.voiceAnimView.setVoiceFrom(false);
        if (message != null) {
            // Only SENDING shows the spinner; every other state hides it.
            if (message.getState() == ECMessage.MessageStatus.SENDING.ordinal()) {
                voiceViewHolder.voiceSendingProgress.setVisibility(View.VISIBLE);
            } else {
                voiceViewHolder.voiceSendingProgress.setVisibility(View.GONE);
            }
            // new File throws NullPointerException if the message has no local path.
            File localFile = new File(message.getLocalFilePath());
            long length = localFile.length();
            Log.d("BaseChattingRow", "voice path:" + message.getLocalFilePath());
            // Passing false marks the message as outgoing to the shared voice binder.
            VoiceViewHolder.bindVoiceMessage(voiceViewHolder, (MZVoiceMessage) message, i, (MessageChatActivity) context, false);
            // Runs after the voice binding so the state icon and its resend listener apply to this
            // message.
            bindSendStatus(i, voiceViewHolder, message, ((MessageChatActivity) context).getChatListAdapter().getClickListener());
        }
    }
}
