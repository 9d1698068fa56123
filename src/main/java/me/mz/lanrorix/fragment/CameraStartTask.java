package me.mz.lanrorix.fragment;

class CameraStartTask implements Runnable {
    final ActivateRunningFragment fragment;

    CameraStartTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Wait until the GL surface is ready before starting the camera
        while (true) {
            // Polls every 10 ms until the beauty engine exists and its GL surface is ready; an
            // interrupt is printed and ends the task without starting the camera.
            if (fragment.beautyEngine != null && fragment.beautyEngine.isGlReady()) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
        fragment.beautyEngine.startCamera();
    }
}
