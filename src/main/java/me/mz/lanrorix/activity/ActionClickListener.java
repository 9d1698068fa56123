/*
 * Opens the pop-up menu on a plain click by calling LivingSlideActivity.showPopMenu, with no
 * debouncing.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final LivingSlideActivity activity;
    ActionClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopMenu();
    }
}
