package me.mz.lanrorix.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Sends the trimmed remark text to FriendInfoActivity when the keyboard's Done, Go or Next action
 * is pressed.
 */
class RemarkEditorActionListener implements TextView.OnEditorActionListener {
    final FriendInfoActivity activity;

    RemarkEditorActionListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String remark = textView.getText().toString().trim();
        // Other action ids, such as Send or Search, do not send the remark.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {
            this.activity.sendRemark(remark);
        }
        // Returning false leaves the event unconsumed, so the editor's default handling for that
        // action still runs.
        return false;
    }
}
