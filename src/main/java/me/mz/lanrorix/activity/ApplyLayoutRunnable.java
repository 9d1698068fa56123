/*
 * Re-places the remote video view of VideoCallActivity. It first removes the view, then shows it
 * again using the four edge values captured when this task was built.
 */
package me.mz.lanrorix.activity;

class ApplyLayoutRunnable implements Runnable {
    final VideoCallActivity activity;
    final int left;
    final int top;
    final int right;
    final int bottom;

    ApplyLayoutRunnable(VideoCallActivity activity, int left, int top, int right, int bottom) {
        this.activity = activity;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        activity.removeRemoteView();
        activity.showRemoteView(left, top, right, bottom);
    }
}
