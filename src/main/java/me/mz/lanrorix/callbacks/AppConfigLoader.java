/*
 * Sends three independent server requests and routes their replies through one shared Listener.
 * fetchAppConfig stores an ad image URL, fetchActivityData reports completion through onDone, and
 * fetchVersion delivers version info through onResult. Each callback keeps this loader and reads
 * the listener when the reply arrives, so the listener set at that moment receives the result. No
 * call order is required between the three.
 */
package me.mz.lanrorix.callbacks;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.utils.AppInfoUtils;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.AppVersionInfo;
import me.mz.net.api.params.AppVersionParam;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.DefaultTypeParam;

public class AppConfigLoader {

    /**
     * Read directly by DoneCallback and InfoCallback; while it is null, their replies are dropped.
     */
    Listener listener;

    public interface Listener {
        void onResult(AppVersionInfo info);

        void onDone();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void fetchAppConfig() {
        // Sent as a fresh AuthParam with no token set.
        AuthParam auth = new AuthParam();
        MzEndpoints.getOpenTypeByCode(auth, new AppConfigCallback(this));
    }

    public void fetchActivityData(MZActivity context) {
        AppVersionParam auth = new AppVersionParam();
        auth.setToken(AppSession.getInstance().getToken());
        auth.setEditionCode(AppInfoUtils.getEditionCode(context));
        MzEndpoints.openAccessApp(auth, new DoneCallback(this));
    }

    public void fetchVersion() {
        DefaultTypeParam params = new DefaultTypeParam();
        MzEndpoints.getEditionUpdateByType(params, new InfoCallback(this));
    }

    /**
     * Options for prefetching the ad image: it is kept only on disk and decoded with power-of-two
     * subsampling and 16-bit RGB_565 pixels. new Handler() binds to the calling thread, so that
     * thread needs a Looper.
     */
    final DisplayImageOptions buildImageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }

}
