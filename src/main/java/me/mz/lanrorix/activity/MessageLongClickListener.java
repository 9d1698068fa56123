/*
 * Long-press handler for chat rows in MessageChatActivity. For a text message it shows a one-entry
 * list dialog. The entry chosen there is passed, with the row position, to the activity's
 * handleItemAction through MessageMenuClickListener.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.lanrorix.view.MzListDialog;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageChatActivity activity;

    MessageLongClickListener(final MessageChatActivity paramMessageChatActivity) {
        this.activity = paramMessageChatActivity;
    }

    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Returns true, consuming the long press, unless the adapter holds no item at that
        // position. When there is no adapter at all, it still returns true.
        boolean bool = true;
        if (this.activity.chatListAdapter != null) {
            if (this.activity.chatListAdapter.getItem(paramInt) == null) {
                bool = false;
            } else {
                MzListDialog dialog = null;
                // only text messages offer the copy menu
                if (((MZMessage) this.activity.chatListAdapter.getItem(paramInt)).getMsgType() == ECMessage.Type.TXT.ordinal()) {
                    dialog = new MzListDialog(this.activity, new String[]{"复制"});
                }
                // Non-text messages get no dialog, but the press is still consumed.
                if (dialog != null) {
                    dialog.setItemClickListener(new MessageMenuClickListener(this, paramInt));
                    dialog.show();
                }
            }
        }
        return bool;
    }
}
