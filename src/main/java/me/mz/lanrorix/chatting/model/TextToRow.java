/*
 * Row for a text message sent by this user: it reuses recycled views only when their holder has
 * the same row type, and binding sets the text, the send-status icon or progress, and a long-click
 * tag. The context must be a MessageChatActivity, whose adapter supplies the click listener that
 * handles resend taps.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.TextViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

/**
 * 自己发送的普通文本.
 * <p>
 */
public class TextToRow extends BaseChattingRow {
    public TextToRow(int i) {
        super(i);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, View view) {
        // Same reuse rule as the incoming text row, but with the outgoing layout and bind flag
        // false.
        if (view == null || ((ChatViewHolder) view.getTag()).getViewType() != contentType) {
            view = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_to);
            view.setTag(new TextViewHolder(contentType).bind(view, false));
        }
        return view;
    }

    @Override
    public void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage message, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) chatViewHolder;

        if (message != null) {

            String contentText = message.getContentText();
            // 9: long click event
            RowData data = RowData.create(message, 9, position);
            // Text is set before status and tag; a null message skips all of them.
            textViewHolder.getContentText().setText(contentText);
            // Casting the context throws ClassCastException if the row is bound from any other
            // activity.
            bindSendStatus(position, textViewHolder, message, ((MessageChatActivity) context).getChatListAdapter().getClickListener());
            // Event code 9 marks this tag for the long-click handler, as on received rows.
            textViewHolder.getContentText().setTag(data);

        }
    }
}
