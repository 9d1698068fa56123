/*
 * Scrolls a container down by however much the input view's measured height exceeds the
 * container's own height, and does nothing if either view is null.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ScrollAdjustRunnable implements Runnable {
    final AddAccountInfoActivity activity;
    final View scrollView;
    final View inputView;

    ScrollAdjustRunnable(AddAccountInfoActivity activity, View scrollView, View inputView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.inputView = inputView;
    }

    @Override
    public void run() {
        int offset;
        if(scrollView == null || inputView == null) {
            return;
        }
        // For example, a 900 px input in a 600 px container scrolls to 300. A shorter input gives
        // a negative offset, which is clamped to 0, the top.
        offset =  inputView.getMeasuredHeight() - scrollView.getHeight();
        if (offset < 0) {
            offset = 0;
        }
        scrollView.scrollTo(0, offset);
    }
}
