/*
 * Restores the screen after the report popup closes by dropping the activity's popup reference and
 * setting the window alpha back to 1.
 */
package me.mz.lanrorix.activity;

import android.widget.PopupWindow;

class WindowDismissListener implements PopupWindow.OnDismissListener {

    final LivingMainActivity activity;

    WindowDismissListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.reportPopup = null;
        activity.setWindowAlpha(1f);
    }
}
