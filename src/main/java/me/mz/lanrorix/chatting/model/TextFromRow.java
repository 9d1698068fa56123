/*
 * Row for a received plain text or call message. createView reuses a recycled view only when its
 * holder has the same row type, otherwise it inflates the incoming layout. bindContent shows text
 * only for TXT messages and tags the text view for long-click handling; call messages get no
 * content.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.TextViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

/**
 * 接收      （普通文本 和 通话.）
 */
public class TextFromRow extends BaseChattingRow {
    public TextFromRow(int i) {
        super(i);
    }

    /**
     * @see ChattingRow#createView(LayoutInflater, View)
     */
    @Override
    public View createView(LayoutInflater layoutInflater, View view) {
        // A non-null view must carry a ChatViewHolder tag, else the cast or getViewType call
        // throws; a type mismatch, say a voice holder, forces a fresh inflate.
        if (view == null || ((ChatViewHolder) view.getTag()).getViewType() != contentType) {
            view = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_from);
            view.setTag(new TextViewHolder(contentType).bind(view, true));
        }
        return view;
    }

    @Override
    public void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage message, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) chatViewHolder;

        if (message != null) {
            // Message type is stored as an ordinal of the SDK's Type enum.
            if (message.getMsgType() == ECMessage.Type.TXT.ordinal()) {
                textViewHolder.getContentText().setText(message.getContentText());
                // 9: long click event
                RowData data = RowData.create(message, 9, position);
                // Tag pairs the message with event code 9 and the row position for the long-click
                // handler.
                textViewHolder.getContentText().setTag(data);

            } else if (message.getMsgType() == ECMessage.Type.CALL.ordinal()) {
                // 通话消息暂不处理

            }
        }
    }
}
