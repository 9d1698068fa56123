/*
 * Row for a received text message using the incoming text layout and a TextViewHolder; bindContent
 * only casts the holder and sets no text, so only the shared avatar work from bindView applies.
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
 * 接收
 */
public class FromRow extends BaseChattingRow {
    public FromRow(int i) {
        super(i);
    }

    /**
     * @see ChattingRow#createView(LayoutInflater, View)
     */
    @Override
    public View createView(LayoutInflater layoutInflater, View view) {
        // Any non-null recycled view is returned as is, whatever holder its tag carries.
        if (view == null) {
            view = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_from);
            // Holder is bound with true for the incoming layout and stored as the view's tag for
            // later reuse.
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
