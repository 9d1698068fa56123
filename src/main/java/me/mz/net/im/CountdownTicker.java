/*
 * Counts a shared countdown on the ImClient down by one each run. At zero it triggers a remote
 * hangup; otherwise it reports the remaining seconds and reposts the client's tickTask on the ui
 * handler one second later.
 */
package me.mz.net.im;

import com.dev.tools.utils.LogUtils;

class CountdownTicker implements Runnable {
    final ImClient manager;

    CountdownTicker(ImClient manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.countdown = this.manager.countdown - 1;
        LogUtils.d("ImManager", "mTickRunnable mTick:" + this.manager.countdown);
        // The hangup branch does not repost, so the ticking stops here.
        if (this.manager.countdown == 0) {
            this.manager.onRemoteHangup();
        } else {
            // Role is 1 when the client's status equals 18 and 2 otherwise; the boolean passed on
            // is true only while more than 10 seconds remain, e.g. 11 gives true and 10 gives
            // false.
            int role = this.manager.status == 18 ? 1 : 2;
            if (this.manager.countdown <= 10) {
                this.manager.dispatchLiveEvent(role, false, this.manager.countdown, 180, this.manager.connectId);
            } else {
                this.manager.dispatchLiveEvent(role, true, this.manager.countdown, 180, this.manager.connectId);
            }
            this.manager.uiHandler.postDelayed(this.manager.tickTask, 1000);
        }
    }
}
