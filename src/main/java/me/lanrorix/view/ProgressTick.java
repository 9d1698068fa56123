/*
 * Redraws the CircleScaleView and reposts itself every 100 ms until progress exceeds maxProgress,
 * then clears every pending handler callback, including the repost just made.
 */
package me.lanrorix.view;

class ProgressTick implements Runnable {
    final CircleScaleView view;

    ProgressTick(CircleScaleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
        view.handler.postDelayed(this, 100L);
        if (view.progress > view.maxProgress) {
            view.handler.removeCallbacksAndMessages(null);
        }
    }
}
