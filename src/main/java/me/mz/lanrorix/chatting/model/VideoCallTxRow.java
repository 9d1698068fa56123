/*
 * A chat row for the video-call-to layout. createView reuses a recycled view only when its holder
 * type matches contentType, and otherwise builds a container with a VideoCallViewHolder.
 * bindContent sets status text from the message state and hides any progress bar. It then tags the
 * content text with a RowData and hands it the chat adapter's shared click listener.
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

public class VideoCallTxRow extends BaseChattingRow {

    public VideoCallTxRow(int type) {
        super(type);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertViews) {
        Log.d("BaseChattingRow", "VideoCAllTxRow bulid chatView");
        View convertView = convertViews;
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).getViewType() != contentType) {
            convertView = new ChattingItemContainer(inflater, R.layout.chatting_item_video_call_to);
            Log.d("BaseChattingRow", "VideoCAllTxRow new convertview");
            final VideoCallViewHolder viewHolder = new VideoCallViewHolder(contentType);
            // Binds with false, where the from-side row passes true.
            convertView.setTag(viewHolder.bind(convertView, false));
        }
        return convertView;
    }

    @Override
    protected void bindContent(Context context, ChatViewHolder holder, MZMessage message, int position) {
        VideoCallViewHolder viewHolder = (VideoCallViewHolder) holder;
        if (message != null) {
            // States 1 and 2 show fixed literal texts, and state 3 shows the formatted duration.
            // Other states leave a recycled view's old text in place.
            if (message.getState() == 1) {
                viewHolder.getContentText().setText("已取消");
            } else if (message.getState() == 2) {
                viewHolder.getContentText().setText("对方已拒绝");
            } else if (message.getState() == 3) {
                // State 3 requires the message to be an MZVideoCallMessage, or this cast throws.
                String duration = DurationFormatter.format(((MZVideoCallMessage) message).getDuration());
                viewHolder.getContentText().setText(context.getString(R.string.video_call_duration, duration));
            }
            RowData rowData;
            rowData = RowData.create(message, 10, position);
            // The progress bar is hidden whenever a non-null message is bound; a holder without
            // one is skipped.
            if (viewHolder.getProgressBar() != null)
                viewHolder.getProgressBar().setVisibility(View.GONE);
            viewHolder.getContentText().setTag(rowData);
            // The context must be a MessageChatActivity for this cast to succeed.
            viewHolder.getContentText().setOnClickListener(((MessageChatActivity) context).getChatListAdapter().getClickListener());
        }
    }
}
