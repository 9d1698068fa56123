/*
 * Subclasses Gson's TypeToken so getType yields ActivityList for ResultParser; the callback field
 * is stored but not read here.
 */
package me.lanrorix.view;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.ActivityList;

class ActivityListTypeToken extends TypeToken<ActivityList> {
    final ActivityListCallback callback;

    ActivityListTypeToken(ActivityListCallback callback) {
        this.callback = callback;
    }
}
