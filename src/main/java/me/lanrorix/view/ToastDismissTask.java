/*
 * Runnable that cancels the toast popup's pending dismiss, then dismisses it, printing any
 * exception instead of letting it escape.
 */
package me.lanrorix.view;

class ToastDismissTask implements Runnable {
    final ToastPopupWindow toastPopup;

    ToastDismissTask(ToastPopupWindow window) {
        toastPopup = window;
    }

    @Override
    public void run() {
        toastPopup.cancelDismiss();
        try {
            toastPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
