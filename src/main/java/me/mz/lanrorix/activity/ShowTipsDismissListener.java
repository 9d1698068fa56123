/*
 * When the tips pop-up closes, calls cancelAutoDismiss on the same window this listener was built
 * with.
 */
package me.mz.lanrorix.activity;

import android.widget.PopupWindow;

import me.lanrorix.view.TipsPopupWindow;

class ShowTipsDismissListener implements PopupWindow.OnDismissListener {
    final ShowTipsRunnable parent;
    final TipsPopupWindow window;
    ShowTipsDismissListener(ShowTipsRunnable parent, TipsPopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onDismiss() {
        window.cancelAutoDismiss();
    }
}
