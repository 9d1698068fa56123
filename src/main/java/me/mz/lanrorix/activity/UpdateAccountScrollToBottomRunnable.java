/*
 * Scrolls a view so the bottom of its content lines up with the bottom of the visible area. It
 * does nothing when either view is null.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class UpdateAccountScrollToBottomRunnable implements Runnable {
    final UpdateAccountInfoActivity activity;
    final View scrollView;
    final View contentView;
    UpdateAccountScrollToBottomRunnable(UpdateAccountInfoActivity activity, View scrollView, View contentView){
        this.activity = activity;
        this.scrollView = scrollView;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        int paddingBottom;
        int off;
        if (scrollView == null || contentView == null) {
            return;
        }
        // For example, content measured at 2000 in a view 1200 high scrolls to 800. Content of 900
        // gives -300, which is clamped to 0.
        paddingBottom = contentView.getMeasuredHeight()-scrollView.getHeight();
        off = paddingBottom;
        if(paddingBottom < 0){
            off = 0;
        }
        scrollView.scrollTo(0, off);
    }
}
