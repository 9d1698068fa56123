/*
 * A chat row for the video-call-from layout. createView reuses a recycled view only when its
 * holder type matches contentType, and otherwise builds a container with a VideoCallViewHolder.
 * bindContent writes status text chosen by the message state. It then tags the content text with a
 * RowData and gives it the chat adapter's shared click listener, which can read the message and
 * position back from that tag.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.MZVideoCallMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.VideoCallViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;
import me.mz.lanrorix.utils.DurationFormatter;

public class VideoCallRxRow extends BaseChattingRow {

    public VideoCallRxRow(int type) {
        super(type);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertViews) {
        Log.d("BaseChattingRow", "VideoCAllRxRow bulid chatView");
        View convertView = convertViews;
        // A view left by another row type, for example a voice row, fails the type check and is
        // replaced, so holders never mix.
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).getViewType() != contentType) {
            convertView = new ChattingItemContainer(inflater, R.layout.chatting_item_video_call_from);
            final VideoCallViewHolder viewHolder = new VideoCallViewHolder(contentType);
            convertView.setTag(viewHolder.bind(convertView, true));
        }
        return convertView;
    }

    @Override
    protected void bindContent(Context context, ChatViewHolder holder, MZMessage message, int position) {
        Log.d("BaseChattingRow", "VideoCAllRxRow buildChattingData");
        VideoCallViewHolder viewHolder = (VideoCallViewHolder) holder;
        if (message != null) {

            Log.d("BaseChattingRow", "message is not null state:" + message.getState());
            // States 1 and 2 show fixed literal texts, and state 3 shows the formatted call
            // duration. Any other state sets no text, so a recycled view keeps the text it showed
            // before.
            if (message.getState() == 1) {
                viewHolder.getContentText().setText("对方已取消");
            } else if (message.getState() == 2) {
                viewHolder.getContentText().setText("已拒绝");
            } else if (message.getState() == 3) {
                // State 3 requires the message to be an MZVideoCallMessage. Its duration goes
                // through DurationFormatter and fills the video_call_duration string resource.
                String duration = DurationFormatter.format(((MZVideoCallMessage) message).getDuration());
                viewHolder.getContentText().setText(context.getString(R.string.video_call_duration, duration));
            }
            RowData rowData;
            // Passes 10 as maxTextLines; padding and showAvatar keep their defaults of 0 and
            // false.
            rowData = RowData.create(message, 10, position);

            viewHolder.getContentText().setTag(rowData);
            // The context must be a MessageChatActivity, or this cast throws ClassCastException.
            viewHolder.getContentText().setOnClickListener(((MessageChatActivity) context).getChatListAdapter().getClickListener());
        }else {
            Log.d("BaseChattingRow","message is null ");
        }
    }
}
