/* Stand-in for the Baidu location SDK: while started, reports the platform's last known location to its listeners. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Reports on the main thread: once per start, or every scan span until stopped. */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = lastKnown();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Only the platform's cached fix is read, and no new fix is requested, unlike the
                // Baidu SDK, which actively locates the device.
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    // The platform's coordinates go out unconverted, unlike the Baidu SDK, which
                    // reports them in the coordinate type set on the option.
                    return new BDLocation(l.getLatitude(), l.getLongitude(),
                            provider.equals(LocationManager.GPS_PROVIDER)
                                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: try the next one.
            }
        }
        return new BDLocation(0, 0, BDLocation.TypeCriteriaException);
    }
}
