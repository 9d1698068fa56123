/*
 * A chat row for the plain "from" layout. createView builds or reuses a ChattingItemContainer
 * tagged with a TextRxViewHolder, and bindContent is handed that holder for each message.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.TextRxViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

public class TextRxRow extends BaseChattingRow {

    public TextRxRow(int type) {
        super(type);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertViews) {
        View convertView = convertViews;
        // A recycled view is reused only if its tag is a ChatViewHolder whose view type equals
        // contentType; a view left by another row type forces a fresh container. A non-null view
        // whose tag is not a ChatViewHolder makes the cast throw.
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).getViewType() != contentType) {
            convertView = new ChattingItemContainer(inflater, R.layout.chatting_item_from);
            final TextRxViewHolder textViewHolder = new TextRxViewHolder(contentType);
            convertView.setTag(textViewHolder.bind(convertView, true));
        }
        return convertView;
    }

    @Override
    protected void bindContent(Context context, ChatViewHolder holder, MZMessage entity, int position) {
        // The holder must be the TextRxViewHolder created above, or this cast throws
        // ClassCastException.
        TextRxViewHolder viewHolder = (TextRxViewHolder) holder;

    }

}
