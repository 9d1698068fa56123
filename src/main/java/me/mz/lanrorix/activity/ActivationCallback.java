/*
 * Routes the welcome flow on to LivingOptionsActivity after the activation check. Both outcomes
 * start the same screen and differ only in the ACTIVATE_MODE extra: 0 when nothing came back and 1
 * when an ActivityList arrived.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;

import me.mz.lanrorix.callbacks.ActivateMode;
import me.mz.net.api.model.ActivityList;

class ActivationCallback implements ActivateMode.ActivateCallback {
    final WelcomeRecheckTask parent;

    ActivationCallback(WelcomeRecheckTask parent) {
        this.parent = parent;
    }

    @Override
    public void onEmpty() {
        Intent intent = new Intent(this.parent.activity, LivingOptionsActivity.class);
        intent.putExtra("ACTIVATE_MODE", 0);
        this.parent.activity.startActivity(intent);
        // Finishing right after starting keeps the welcome screen off the back stack, so back does
        // not return to it.
        this.parent.activity.finish();
    }

    @Override
    public void onActivity(ActivityList data) {
        Intent intent = new Intent(this.parent.activity, LivingOptionsActivity.class);
        intent.putExtra("ACTIVATE_MODE", 1);
        this.parent.activity.startActivity(intent);
        this.parent.activity.finish();
    }
}
