/*
 * Cancels a tips popup's own auto-dismiss once the popup has been dismissed.
 */
package me.mz.lanrorix.activity;

import android.widget.PopupWindow;

import me.lanrorix.view.TipsPopupWindow;

class TipsDismissListener implements PopupWindow.OnDismissListener {

    final TipsPopupRunnable parent;
    final TipsPopupWindow window;

    TipsDismissListener(TipsPopupRunnable parent,
                        TipsPopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onDismiss() {
        window.cancelAutoDismiss();
    }
}
