/*
 * When the pop-up closes, drops the activity's reportPopup reference and sets the window alpha
 * back to 1.0, which is fully opaque.
 */
package me.mz.lanrorix.activity;

import android.widget.PopupWindow;

class PopupDismissAlphaListener implements PopupWindow.OnDismissListener {
    final LivingSlideActivity activity;
    PopupDismissAlphaListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.reportPopup = null;
        activity.setWindowAlpha(1.0F);
    }
}
