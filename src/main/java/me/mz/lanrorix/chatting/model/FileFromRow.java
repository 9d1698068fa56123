/*
 * Row for a file message received from someone else: it inflates the incoming file layout and
 * attaches a FileViewHolder, but binding only casts the holder and sets no content.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.FileViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

/**
 * 文件 他人
 */
public class FileFromRow extends BaseChattingRow {
    public FileFromRow(int i) {
        super(i);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, View view) {

        // A recycled view is reused only when it already carries a holder tag.
        if (view == null || view.getTag() == null) {

            view = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_file_from);
            // Second bind argument is true for this received layout.
            view.setTag(new FileViewHolder(contentType).bind(view, true));
        }
        return view;
    }

    /**
     * Nothing is filled in beyond the cast, so only the shared avatar and click handling from
     * bindView show on this row.
     */
    @Override
    public void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage detail, final int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) chatViewHolder;
    }
}
