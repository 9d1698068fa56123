/*
 * Singleton that runs an update check on the main looper two seconds after each
 * scheduleUpdateCheck call.
 */
package me.mz.lanrorix.manager;

import android.os.Handler;
import android.os.Looper;

public class UpdateManager {

    private Handler handler = new Handler(Looper.getMainLooper());

    private static class InstanceHolder {
        private static UpdateManager instance = new UpdateManager();
    }

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return InstanceHolder.instance;
    }

    public void scheduleUpdateCheck() {

        UpdateCheckDelayTask task = new UpdateCheckDelayTask(this);
        // Each call queues another check; nothing cancels or merges earlier ones.
        handler.postDelayed(task, 2000);
    }


}
