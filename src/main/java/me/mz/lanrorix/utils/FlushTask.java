/*
 * Moves the worker thread's queued tasks onto its handler, then empties the queue.
 */
package me.mz.lanrorix.utils;

class FlushTask implements Runnable {

    final WorkerThread owner;

    FlushTask(WorkerThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(Runnable task : owner.pendingTasks){
            owner.handler.post(task);
        }
        owner.pendingTasks.clear();
    }
}
