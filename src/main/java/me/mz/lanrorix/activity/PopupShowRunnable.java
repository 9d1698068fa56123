/*
 * Shows the activity pop-up again when run; PopupWindowListenerImpl posts it 1000 ms after an
 * activity action.
 */
package me.mz.lanrorix.activity;

class PopupShowRunnable implements Runnable {
    final PopupWindowListenerImpl parent;
    PopupShowRunnable(PopupWindowListenerImpl parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showActivityPopup();
    }
}
