/*
 * A chat row for the voice-from layout. createView reuses a recycled view only when its holder
 * type matches contentType, and otherwise builds a container with a VoiceViewHolder. bindContent
 * delegates the filling to VoiceViewHolder.bindVoiceMessage.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.MZVoiceMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.VoiceViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

public class VoiceRxRow extends BaseChattingRow {

    public VoiceRxRow(int contentType) {
        super(contentType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertViews) {
        View convertView = convertViews;
        // A non-null view whose tag is not a ChatViewHolder makes this cast throw; a view with
        // another view type is replaced.
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).getViewType() != contentType) {
            convertView = new ChattingItemContainer(inflater,
                    R.layout.chatting_item_from_voice);
            Log.d("BaseChattingRow", "VoiceRxRow buildChatView");
            final VoiceViewHolder viewHolder = new VoiceViewHolder(contentType);
            convertView.setTag(viewHolder.bind(convertView, true));

        }
        return convertView;
    }

    //Rx
    @Override
    public void bindContent(Context context, ChatViewHolder viewHoholder, MZMessage message, int position) {
        VoiceViewHolder holder = (VoiceViewHolder) viewHoholder;
        // A null message binds nothing, so a recycled view keeps its previous content.
        if (message != null) {
            Log.d("BaseChattingRow", "VoiceRxRow buildChattingData");
            // Requires the message to be an MZVoiceMessage and the context a MessageChatActivity.
            // setVoiceFrom(true) runs after the shared binding, so its value is what the animation
            // view keeps.
            VoiceViewHolder.bindVoiceMessage(holder, (MZVoiceMessage) message, position, (MessageChatActivity) context, true);
            holder.voiceAnimView.setVoiceFrom(true);

        }
    }
}
