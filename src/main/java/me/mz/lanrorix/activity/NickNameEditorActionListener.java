/*
 * Uploads a new nickname when the keyboard's Done, Go or Next action fires on non-blank text. It
 * returns false so the editor's default handling of the action still runs.
 */
package me.mz.lanrorix.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NickNameEditorActionListener implements TextView.OnEditorActionListener {
    final UpdateAccountInfoActivity activity;
    NickNameEditorActionListener(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String nickNameStr = v.getText().toString().trim();
        if (!nickNameStr.isEmpty() && (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT)) {
            // The trimmed text is kept on the activity, where NickNameUploadCallback reads it to
            // update the session.
            activity.nickname = nickNameStr;
            activity.updateNickname();
        }
        return false;
    }
}
