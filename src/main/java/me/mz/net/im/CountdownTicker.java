package me.mz.net.im;

import com.dev.tools.utils.LogUtils;

class CountdownTicker implements Runnable {
    final ImClient manager;

    CountdownTicker(ImClient manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.remainingSeconds = this.manager.remainingSeconds - 1;
        LogUtils.d("ImManager", "mTickRunnable mTick:" + this.manager.remainingSeconds);
        if (this.manager.remainingSeconds == 0) {
            this.manager.onTimeout();
        } else {
            int role = this.manager.callMode == 18 ? 1 : 2;
            if (this.manager.remainingSeconds <= 10) {
                this.manager.updateTimer(role, false, this.manager.remainingSeconds, 180, this.manager.roomId);
            } else {
                this.manager.updateTimer(role, true, this.manager.remainingSeconds, 180, this.manager.roomId);
            }
            this.manager.handler.postDelayed(this.manager.tickRunnable, 1000);
        }
    }
}
