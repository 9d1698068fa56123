/*
 * Handles the city upload result. Success stores the selected city and province in the session,
 * saves it and shows them in the city text. Failure shows a message and logs the server text.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;

class CityUploadCallback implements ApiCallback {
    final UpdateAccountInfoActivity activity;
    CityUploadCallback(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showWindow(true, activity.getString(R.string.upload_city_success));
        AppSession.getInstance().setCity(activity.selectedCity);//重置City
        AppSession.getInstance().setProvince(activity.selectedProvince);//重置Province
        AppSession.getInstance().save();
        // The text is the province, a space, then the city, so province A and city B read "A B".
        activity.mUpdateCityTxt.setText(activity.selectedProvince + " " + activity.selectedCity);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(false, activity.getString(R.string.upload_city_failed));
        LogUtils.log("UpdateAccountInfo", "upload city failed:"+errorMsg);
    }
}
