/*
 * Gson type token naming ActivityList as the parse target for ActivityListCallback; owner is only
 * stored.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.ActivityList;

class ActivityListType extends TypeToken<ActivityList> {

    final ActivityListCallback owner;

    ActivityListType(ActivityListCallback owner) {
        this.owner = owner;
    }

}
