/*
 * Captures the generic type ActivityList for result parsing; getType reads the superclass
 * argument, not the parent field.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.ActivityList;

class ActivityListTypeToken extends TypeToken<ActivityList> {
    final LivingSlideActivityListCallback parent;
    ActivityListTypeToken(LivingSlideActivityListCallback parent) {
        this.parent = parent;
    }
}
