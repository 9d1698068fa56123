/*
 * Turns the activity-list reply into one call to ImFragment.showActivityPopup, reading isOpen,
 * countdown and activityVO by converting the reply object to a Gson tree.
 */
package me.mz.lanrorix.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.response.ActivityInfo;

/**
 * Activity list reply: isOpen 1 shows no popup; otherwise the activityVO is shown with the
 * countdown.
 */
class LivingInfoCallback implements ApiCallback {
    final ImFragment fragment;

    LivingInfoCallback(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult result = (ApiResult) data;
        // With no result or payload, showActivityPopup is not called at all.
        if (result == null || result.getObject() == null) {
            return;
        }
        Gson gson = new Gson();
        // The payload's type is not known here, so it goes through a JSON tree; getAsJsonObject
        // throws if it is not an object.
        JsonObject list = gson.toJsonTree(result.getObject()).getAsJsonObject();
        JsonElement isOpen = list.get("isOpen");
        JsonElement countdown = list.get("countdown");
        ActivityInfo info = gson.fromJson(list.get("activityVO"), ActivityInfo.class);
        // Missing isOpen counts as not 1 and missing countdown as 0; e.g. {isOpen:1} gives true,
        // null info, 0.
        fragment.showActivityPopup(isOpen != null && isOpen.getAsInt() == 1, info,
                countdown == null ? 0 : countdown.getAsLong());
    }

    @Override
    public void onFailed(int code, String msg) {
    }
}
