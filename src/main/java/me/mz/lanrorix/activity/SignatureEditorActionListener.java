/*
 * Sends a box's trimmed text when the keyboard's Done, Go or Next action fires on non-blank text.
 * It returns false so the editor's default handling still runs.
 */
package me.mz.lanrorix.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignatureEditorActionListener implements TextView.OnEditorActionListener {
    final UpdateAccountInfoActivity activity;
    SignatureEditorActionListener(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String signatureStr = v.getText().toString().trim();
        if (!signatureStr.isEmpty() && (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT)) {
            // The text is stored as activity.weixinAccount and sent with updateWeixinAccount.
            // SignatureUploadCallback reads the same field.
            activity.weixinAccount = signatureStr;
            activity.updateWeixinAccount();
        }
        return false;
    }
}
