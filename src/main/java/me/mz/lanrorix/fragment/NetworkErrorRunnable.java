/*
 * Shows a yellow top-window warning and then makes the fragment leave the choose room.
 */
package me.mz.lanrorix.fragment;

class NetworkErrorRunnable implements Runnable {
    final ActivateRunningFragment fragment;
    NetworkErrorRunnable(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.activity.showYellowTopWindow("网络异常");
        fragment.leaveChooseRoom();
    }
}
