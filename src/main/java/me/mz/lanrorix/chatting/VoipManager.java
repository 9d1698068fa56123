package me.mz.lanrorix.chatting;

import android.content.Context;

import com.dev.tools.log.LogUtils;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * Keeps the state of the Yuntongxun (ECSDK) device: initialised with the application context,
 * then connected. The state is null until connect runs.
 */
public class VoipManager {
    private static Context appContext;
    private static ECDevice.ECConnectState connectState;

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void connect(Context context) {
        if (!isInitialized()) {
            init(context);
        }
        connectState = ECDevice.ECConnectState.CONNECT_SUCCESS;
    }

    public static ECDevice.ECConnectState getConnectState() {
        return connectState;
    }

    /**
     * The SDK reports a newer version of itself; only logged.
     */
    public static void handleSoftVersion(String version, String url, boolean force) {
        LogUtils.info("VoipManager", "soft version " + version + " url " + url + " force " + force);
    }
}
