/*
 * Row for a file message sent by this user: it inflates the outgoing file layout with a
 * FileViewHolder bound with false, while bindContent sets no content and shows no send status.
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
 * 文件 自己
 */
public class FileToRow extends BaseChattingRow {
    public FileToRow(int i) {
        super(i);
    }
    @Override
    public View createView(LayoutInflater layoutInflater, View view) {
        // Recycled views without a holder tag are replaced; any tagged view is reused as is.
        if(view == null || view.getTag() == null) {
            view = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_file_to);
            view.setTag(new FileViewHolder(contentType).bind(view, false));
        }
        return view;
    }

    @Override
    public void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage detail, int position) {
        // The cast fails with ClassCastException if the holder is not a FileViewHolder.
        FileViewHolder fileViewHolder = (FileViewHolder) chatViewHolder;
    }

}
