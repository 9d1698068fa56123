/*
 * Runnable that enables the big-heart effect on the fragment's peer canvas.
 */
package me.mz.lanrorix.fragment;

class StopSessionTask implements Runnable {
    final ActivateRunningFragment fragment;

    StopSessionTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.peerCanvas.enableBigHeart();
    }
}
