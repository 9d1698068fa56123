/*
 * A chat row for the rich-text-to layout. createView wraps that layout in a ChattingItemContainer
 * and tags it with a bound RichTextViewHolder, and bindContent receives that holder back per
 * message.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.RichTextViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

public class RichTextTxRow extends BaseChattingRow {

    public RichTextTxRow(int i) {
        super(i);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, View convertView) {
        // Any non-null convertView is reused without checking its holder's view type, so callers
        // must pass only views this row created.
        if (convertView == null) {
            convertView = new ChattingItemContainer(layoutInflater, R.layout.chatting_item_rich_text_to);
            RichTextViewHolder chatViewHolder = new RichTextViewHolder(contentType);
            convertView.setTag(chatViewHolder.bind(convertView, true));
        }
        return convertView;
    }

    @Override
    protected void bindContent(Context context, ChatViewHolder chatViewHolder, MZMessage entity, int position) {
        // The holder must be the RichTextViewHolder tagged in createView, or this cast throws
        // ClassCastException.
        RichTextViewHolder holder = (RichTextViewHolder) chatViewHolder;
    }


}
