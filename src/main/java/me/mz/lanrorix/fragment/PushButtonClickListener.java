/*
 * Sends the text typed in the clicked view as a background upload. While passive mode is on, it
 * shows the blacklist notice instead. In both cases the screen is restored 500 ms later.
 */
package me.mz.lanrorix.fragment;

import android.view.View;
import android.widget.EditText;

import me.mz.lanrorix.R;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.DialogUtils;

class PushButtonClickListener implements View.OnClickListener {
    final PushingStreamFragment fragment;

    PushButtonClickListener(PushingStreamFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // isShown is set after a send, so further clicks do nothing until it is cleared.
        if (fragment.isShown) return;
        if (StreamMessageManager.getInstance().isPassiveOn()) {
            fragment.liveActivity.showWindow(false, fragment.liveActivity.getString(R.string.send_message_failed_by_in_blacklist));
            fragment.handler.postDelayed(new BlacklistRestoreTask(this, view), 500);
        } else {
            // The clicked view must be an EditText or the cast throws. Trimmed text that is empty
            // is still passed on.
            EditText msgEdit = (EditText)view;
            String msgContent = msgEdit.getText().toString().trim();
            fragment.uploadInBackground(msgContent, DialogUtils.getInputTextSize());
            fragment.handler.postDelayed(new SendRestoreTask(this, view), 500);
            fragment.isShown = true;
        }
    }
}
