/*
 * Runs a single background looper thread that executes posted Runnables in order. Tasks posted
 * before the thread has created its handler wait in pendingTasks. Once the looper is ready, a
 * FlushTask posted through the application moves them onto the handler.
 */
package me.mz.lanrorix.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import me.mz.lanrorix.application.MzApplication;

public class WorkerThread extends Thread {

    Handler handler;
    ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

    private WorkerThread() {

    }

    public static WorkerThread getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void run() {

        Looper.prepare();
        // The handler is created under the same lock that post uses, so post sees either no
        // handler or a complete one.
        synchronized (this) {
            handler = new QuitHandler(this);
        }
        MzApplication.getInstance().postToHandler(new FlushTask(this));
        Looper.loop();
    }

    public void post(Runnable task) {
        synchronized (this) {
            if (handler == null) {
                pendingTasks.add(task);
            } else {
                if (pendingTasks.size() > 0) {
                    for (Runnable r : pendingTasks) {
                        this.handler.post(r);
                    }
                    pendingTasks.clear();
                }
                this.handler.post(task);
            }
        }
    }

    private static class InstanceHolder {
        private static WorkerThread INSTANCE = new WorkerThread();
    }
}
