package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.ActivityList;

/**
 * Captures the ActivityList generic type so ResultParser can parse into it.
 */
class ActivityListTypeToken extends TypeToken<ActivityList> {
    final ActivityListCallback2 parent;
    ActivityListTypeToken(ActivityListCallback2 parent) {
        this.parent = parent;
    }
}
