package me.mz.lanrorix.chatting;

import android.view.View;

import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.adapter.MessageChatListAdapter;
import me.mz.lanrorix.chatting.model.RowData;
import me.mz.lanrorix.utils.MediaPlayTool;

/**
 * Click handler shared by the chat rows. The clicked view's tag is a RowData whose limit names the
 * event: 2 plays or stops a voice message, 4 resends a message. Other clicks go to next, if any.
 */
public class ChattingClickListener implements View.OnClickListener {
    private final MessageChatActivity activity;
    private final View.OnClickListener next;

    public ChattingClickListener(MessageChatActivity activity, View.OnClickListener next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        RowData data = tag instanceof RowData ? (RowData) tag : null;
        if (data != null && data.limit == 4) {
            activity.resendMessage(data.position);
        } else if (data != null && data.limit == 2 && data.message != null) {
            // The adapter's selected position is the row that plays; clicking it again stops it.
            MessageChatListAdapter adapter = activity.getChatListAdapter();
            MediaPlayTool player = MediaPlayTool.getInstance();
            if (adapter.selectedPosition == data.position && player.isPlaying()) {
                player.stop();
                adapter.setSelectedPosition(-1);
            } else {
                String path = data.message.getLocalFilePath();
                player.play(path != null && !path.isEmpty() ? path : data.message.getUrl(), false);
                adapter.setSelectedPosition(player.isPlaying() ? data.position : -1);
            }
            adapter.notifyDataSetChanged();
        } else if (next != null) {
            next.onClick(view);
        }
    }
}
