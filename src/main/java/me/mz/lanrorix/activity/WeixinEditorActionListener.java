/*
 * Sends a box's trimmed text when the keyboard's Done, Go or Next action fires on non-blank text.
 * It returns false so the editor's default handling still runs.
 */
package me.mz.lanrorix.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class WeixinEditorActionListener implements TextView.OnEditorActionListener {
    final UpdateAccountInfoActivity activity;
    WeixinEditorActionListener(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String weixinStr = v.getText().toString().trim();
        if (!weixinStr.isEmpty() && (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT)) {
            // The text is stored as activity.signature and sent with updateSignature.
            // WeixinAccountUploadCallback reads the same field.
            activity.signature = weixinStr;
            activity.updateSignature();
        }
        return false;
    }
}
