/*
 * Captures the generic type ActivityList so that a type-driven parser such as ResultParser can
 * rebuild that model from an API result.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.ActivityList;

class ActivityListType extends TypeToken<ActivityList> {

    final ActivityListCallback parent;

    ActivityListType(ActivityListCallback parent) {
        this.parent = parent;
    }
}
