/*
 * Wraps one Baidu LocationClient per instance: the constructor builds it with the lazily created
 * default option, callers register listeners, then start() begins location requests and stop()
 * ends them. setOption replaces the option and stops a running client, so start() must be called
 * again afterwards. start and stop share a lock, so their isStarted checks and state changes do
 * not interleave.
 */
package me.mz.lanrorix.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {
    private LocationClient client = null;
    private LocationClientOption option, defaultOption;
    /**
     * Guards construction, start and stop; registerListener and setOption run without it.
     */
    private Object lock = new Object();

    public LocationService(Context locationContext) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(locationContext);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * A null listener registers nothing and yields false; any other is handed to the client and
     * yields true.
     */
    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean setOption(LocationClientOption locationOption){
        boolean flag = false;

        if (locationOption != null){
            // A started client is stopped before the new option is applied and stays stopped.
            if (client.isStarted())
                client.stop();
            // option keeps the last option passed in; defaultOption is not changed.
            option = locationOption;
            client.setLocOption(locationOption);
            flag = true;
        }
        return flag;
    }


    public LocationClientOption getDefaultOption(){
        // Built once and cached, so later calls return the same mutable object and edits to it
        // carry over.
        if (defaultOption == null){
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            defaultOption.setCoorType("gcj02");//返回的定位结果坐标类型为gcj02
            defaultOption.setScanSpan(3000);//设置发起定位请求的间隔时间为3000ms
            defaultOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
            defaultOption.setIsNeedLocationDescribe(true);//返回的定位结果包含地址描述
            defaultOption.setNeedDeviceDirect(false);//返回的定位结果不包含手机机头的方向
            defaultOption.setLocationNotify(false);//定位成功以后，不发通知
            defaultOption.setIgnoreKillProcess(true);//定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
            defaultOption.setIsNeedLocationDescribe(true);//返回的定位结果包含位置语义化信息
            defaultOption.setIsNeedLocationPoiList(true);//返回的定位结果包含POI信息
            defaultOption.SetIgnoreCacheException(false);//设置是否收集CRASH信息，默认收集
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    public void start() {
        synchronized (lock) {
            // Checking isStarted makes a second start call do nothing.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            // Checking isStarted makes stop on an idle client do nothing.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
