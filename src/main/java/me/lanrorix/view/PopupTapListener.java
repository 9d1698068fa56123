/*
 * Counts rapid repeated taps on the popup window and dismisses the window after a quick run of
 * them.
 */
package me.lanrorix.view;

import android.view.View;

class PopupTapListener implements View.OnClickListener {
    final ActivityPopupWindow window;
    PopupTapListener(ActivityPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // A tap within 200 ms of the previous one raises statusCode, and a slower tap resets it to
        // 0. So in a quick run the fifth tap brings statusCode to 4, which notifies the listener,
        // hides the window and removes every pending handler message.
        if (System.currentTimeMillis() - window.lastTick < 200) {
            window.statusCode++;
        } else {
            window.statusCode = 0;
        }
        window.lastTick = System.currentTimeMillis();
        if (window.statusCode > 3) {
            if (window.actionListener != null) {
                window.actionListener.onActivityDismiss();
            }
            window.statusCode = 0;
            window.setVisibility(View.GONE);
            window.handler.removeCallbacksAndMessages(null);
        }
    }
}
