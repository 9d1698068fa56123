/*
 * Turns each click on its attached view into a requestSmartInfo call on the ActivityView it holds.
 */
package me.lanrorix.view;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final ActivityView activityView;

    ActivityClickListener(ActivityView view) {
        activityView = view;
    }

    @Override
    public void onClick(View v) {
        activityView.requestSmartInfo();
    }
}
