/*
 * Delayed refresh step for the room list; it fetches nearby rooms only while the fragment is
 * marked visible.
 */
package me.mz.lanrorix.fragment;

class RefreshRoomListRunnable implements Runnable {
    final MicRoomListFragment fragment;

    RefreshRoomListRunnable(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }

    @Override
    public void run() {
        if (fragment.visible) {
            fragment.findRoomDistance();
        }
    }
}
