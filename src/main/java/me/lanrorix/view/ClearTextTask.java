/*
 * Runnable that calls the top layout's hideAllLayouts, then blanks its timer text.
 */
package me.lanrorix.view;

class ClearTextTask implements Runnable {
    final LivingOptTopLayout layout;
    ClearTextTask(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.hideAllLayouts();
        layout.timerText.setText("");
    }
}
