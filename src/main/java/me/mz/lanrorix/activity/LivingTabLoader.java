package me.mz.lanrorix.activity;

import me.mz.lanrorix.application.MzApplication;

/**
 * One-time start of the living tab, run off the main thread: nearby matching needs the location,
 * so locating is started.
 */
class LivingTabLoader implements Runnable {
    final MainActivity activity;

    LivingTabLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MzApplication.getInstance().startLocation();
    }
}
