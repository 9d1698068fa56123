/*
 * Thread that holds a CrashHandler reference; its run body is empty.
 */
package me.mz.lanrorix.utils;

class CrashReportThread extends Thread {
    final CrashHandler crashhandler;

    CrashReportThread(CrashHandler crash_handler) {
        crashhandler = crash_handler;
    }

    @Override
    public void run() {
    }

}
