/*
 * Uploads the age typed into an edit box when the keyboard's Done, Go or Next action fires with
 * non-blank text. The parsed number is stored on the activity first, where AgeUploadCallback later
 * reads it.
 */
package me.mz.lanrorix.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AgeEditorActionListener implements TextView.OnEditorActionListener {
    final UpdateAccountInfoActivity activity;
    AgeEditorActionListener(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String ageStr = v.getText().toString().trim();
        // The text is trimmed first, so " 25 " sends 25 and a box holding only spaces sends
        // nothing.
        if (!ageStr.isEmpty() && (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT)) {
            // Text parseInt cannot take, such as a number too large for an int, is not sent.
            try {
                activity.age = Integer.parseInt(ageStr);
            } catch (NumberFormatException e) {
                return false;
            }
            activity.updateAge();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
