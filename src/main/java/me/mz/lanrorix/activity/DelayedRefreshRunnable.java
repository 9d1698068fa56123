/*
 * Runs on a delay set by PopupListener and asks the living activity to query the user's info
 * again.
 */
package me.mz.lanrorix.activity;

class DelayedRefreshRunnable implements Runnable {

    final PopupListener parent;

    DelayedRefreshRunnable(PopupListener parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.queryUserInfo();
    }
}
