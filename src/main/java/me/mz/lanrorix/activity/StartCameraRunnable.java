/*
 * Starts the camera with blur4 applied once the beauty engine exists and reports GL ready.
 */
package me.mz.lanrorix.activity;

class StartCameraRunnable implements Runnable {
    StartCameraRunnable(LivingMultipleRoomActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void run()
    {
        // Wait until the GL surface is ready before starting the camera
        while(activity.beautyEngine == null || !activity.beautyEngine.isGlReady())
            try
            {
                Thread.sleep(10L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        activity.beautyEngine.startCamera();
        activity.beautyEngine.setBlur4();
    }

    final LivingMultipleRoomActivity activity;
}
