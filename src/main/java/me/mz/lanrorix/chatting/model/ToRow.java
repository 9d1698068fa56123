/*
 * Row for an outgoing text message using the outgoing layout and a TextViewHolder, with a
 * bindContent that only casts the holder, so no text or send status is set.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.TextViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

/**
 * 自己发送的普通文本.
 * <p>
 */
public class ToRow extends BaseChattingRow {
    public ToRow(int i) {
        super(i);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, View view) {
        // Any non-null recycled view is kept, without checking its holder's type.
        if (view == null) {
            view = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_to);
            view.setTag(new TextViewHolder(contentType).bind(view, true));
        }
        return view;
    }

    @Override
    public void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage message, int position) {
        // ClassCastException here if the reused view's holder is not a TextViewHolder.
        TextViewHolder textViewHolder = (TextViewHolder) chatViewHolder;
    }
}
