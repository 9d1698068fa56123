/*
 * Start button on the guide screen that opens LoginActivity, records that the guide has been seen
 * and finishes the guide activity.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.view.View;

import me.mz.lanrorix.prefs.Prefs;

class GuideStartClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        // Sets isNotFirst to true so the guide can be recognised as already shown on later starts.
        Prefs.putBoolean2("isNotFirst", true);
        this.activity.finish();
    }
}
