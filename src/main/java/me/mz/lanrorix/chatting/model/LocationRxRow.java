/*
 * A chat row for the location-from layout. createView wraps that layout in a ChattingItemContainer
 * and tags it with a bound LocationViewHolder, and bindContent receives that holder back for each
 * message.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.LocationViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;

public class LocationRxRow extends BaseChattingRow {

    public LocationRxRow(int type) {
        super(type);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertViews) {
        // Any non-null convertView is reused as it is, without comparing its holder's view type,
        // so callers must pass only views this row created.
        View convertView = convertViews;
        if (convertView == null) {
            convertView = new ChattingItemContainer(inflater, R.layout.chatting_item_location_from);
            final LocationViewHolder viewHolder = new LocationViewHolder(contentType);
            convertView.setTag(viewHolder.bind(convertView, true));
        }
        return convertView;
    }

    @Override
    protected void bindContent(Context context, ChatViewHolder holder, MZMessage entity, int position) {
        // The holder must be the LocationViewHolder tagged in createView, or this cast throws
        // ClassCastException.
        LocationViewHolder viewHolder = (LocationViewHolder) holder;

    }

}
