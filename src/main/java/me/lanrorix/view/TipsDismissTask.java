/*
 * Runnable that dismisses its TipsPopupWindow, with no exception handling around the call.
 */
package me.lanrorix.view;

class TipsDismissTask implements Runnable {
    final TipsPopupWindow tipsPopup;

    TipsDismissTask(TipsPopupWindow window) {
        tipsPopup = window;
    }

    @Override
    public void run() {
        tipsPopup.dismiss();
    }
}
