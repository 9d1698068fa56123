/*
 * Maps the keyboard's action key on the tag input to one of three tag slots: NEXT goes to the
 * first tag view, DONE to the second and GO to the third. The trimmed input is passed to the
 * layout's saveTag together with the same action id, so the layout knows which slot is being
 * filled.
 */
package me.lanrorix.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final LivingOptTopLayout layout;

    EditorActionListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank or whitespace-only input is ignored, so no tag is saved for it.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            String inputKeyword = layout.tagInput.getText().toString().trim();
            if (!inputKeyword.isEmpty()) {
                layout.saveTag(layout.tag1View, inputKeyword, EditorInfo.IME_ACTION_NEXT);
            }

        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            String inputKeyword = layout.tagInput.getText().toString().trim();
            if (!inputKeyword.isEmpty()) {
                layout.saveTag(layout.tag2View, inputKeyword, EditorInfo.IME_ACTION_DONE);
            }

        } else if (actionId == EditorInfo.IME_ACTION_GO) {
            String inputKeyword = layout.tagInput.getText().toString().trim();
            if (!inputKeyword.isEmpty()) {
                layout.saveTag(layout.tag3View, inputKeyword, EditorInfo.IME_ACTION_GO);
            }

        }
        // Returning true marks every action as handled, including unrecognised ones, so the field
        // never runs its default action handling.
        return true;
    }
}
