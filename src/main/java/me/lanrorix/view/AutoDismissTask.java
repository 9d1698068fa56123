/*
 * Runnable that cancels the dialog's pending auto-dismiss and then dismisses it, printing rather
 * than rethrowing any exception dismiss throws.
 */
package me.lanrorix.view;

class AutoDismissTask implements Runnable {
    final AutoDismissDialog dialog;

    AutoDismissTask(AutoDismissDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.cancelDismiss();
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
