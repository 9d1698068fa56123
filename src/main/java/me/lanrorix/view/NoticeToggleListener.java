/*
 * Click handler that flips the IS_NOTICE preference and updates the notice button to match.
 */
package me.lanrorix.view;

import android.view.View;

import me.mz.lanrorix.prefs.Prefs;

class NoticeToggleListener implements View.OnClickListener {
    final ActivityPopupWindow window;
    NoticeToggleListener(ActivityPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        // When the flag is off, it is switched on and the button is disabled with the alternate
        // text. When it is on, it is switched off and the button is enabled again with the start
        // text.
        if (!Prefs.getBoolean2("IS_NOTICE")) {
            window.noticeButton.setEnabled(false);
            window.noticeButton.setText(window.noticeStartTextAlt);
            Prefs.putBoolean2("IS_NOTICE", true);
        } else {
            window.noticeButton.setEnabled(true);
            window.noticeButton.setText(window.noticeStartText);
            Prefs.putBoolean2("IS_NOTICE", false);
        }
    }
}
