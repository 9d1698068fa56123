package me.mz.lanrorix.activity;

/**
 * Runnable that waits for the activity's camera view to report GL ready and then starts the
 * camera.
 */
class StartCameraTask implements Runnable {
    final LivingAgoraActivity activity;

    StartCameraTask(LivingAgoraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Polls every 10 ms with no time limit; an interrupt is printed and the loop keeps
        // waiting, so this belongs off the main thread.
        while (!this.activity.cameraView.isGlReady()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.activity.cameraView.startCamera();
    }
}
