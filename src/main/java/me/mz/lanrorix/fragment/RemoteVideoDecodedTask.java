package me.mz.lanrorix.fragment;

/**
 * Adds the peer's renderer on the main thread once its first frame is decoded.
 */
class RemoteVideoDecodedTask implements Runnable {
    final AgoraLivingFragment fragment;
    final int uid, width, height, elapsed;

    RemoteVideoDecodedTask(AgoraLivingFragment fragment, int uid, int width, int height, int elapsed) {
        this.fragment = fragment;
        this.uid = uid;
        this.width = width;
        this.height = height;
        this.elapsed = elapsed;
    }

    @Override
    public void run() {
        fragment.addRemoteView(uid, width, height, elapsed);
    }
}
