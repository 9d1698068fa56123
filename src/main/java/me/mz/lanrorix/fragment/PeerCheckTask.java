/*
 * Runnable that completes the connection to a peer only while the peer canvas still exists,
 * passing the stored id and name to connectSuccess.
 */
package me.mz.lanrorix.fragment;

class PeerCheckTask implements Runnable {
    final ActivateRunningFragment fragment;
    final String peerId;
    final String peerName;

    PeerCheckTask(ActivateRunningFragment fragment, String peerId, String peerName) {
        this.fragment = fragment;
        this.peerId = peerId;
        this.peerName = peerName;
    }

    @Override
    public void run() {
        // With no canvas, a notice is shown, the choose room is left and connectSuccess is
        // skipped.
        if (fragment.peerCanvas == null) {
            fragment.activity.showYellowTopWindow("对方已离开");
            fragment.leaveChooseRoom();
            return;
        }
        fragment.connectSuccess(peerId, peerName);
    }
}
