/*
 * Passes a choice made in the message long-press dialog back to MessageChatActivity. It sends the
 * row position saved at construction together with the index of the chosen entry.
 */
package me.mz.lanrorix.activity;

import android.app.Dialog;

import me.lanrorix.view.MzListDialog;

class MessageMenuClickListener implements MzListDialog.ItemClickListener {
    final MessageLongClickListener responseHandler;
    final int position;

    MessageMenuClickListener(final MessageLongClickListener messageLongClickListener, int paramInt) {
        this.responseHandler = messageLongClickListener;
        this.position = paramInt;
    }

    public void onItemSelected(Dialog paramDialog, int paramInt) {
        this.responseHandler.activity.handleItemAction(this.position, paramInt);
    }
}
