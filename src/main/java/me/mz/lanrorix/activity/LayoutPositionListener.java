/*
 * Records where the living view sits on screen each time the layout changes, in the activity's
 * five-slot favorCounts array.
 */
package me.mz.lanrorix.activity;

import android.view.ViewTreeObserver;

class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LivingMainActivity activity;

    LayoutPositionListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        activity.livingView.getLocationOnScreen(location);
        activity.favorCounts[0] = location[0];
        // The top edge skips the tip strip. With location (0, 200), a tip height of 40 and a view
        // height of 800, the array gets [0, 240, width, 760, 40].
        activity.favorCounts[1] = location[1] + activity.localCanvas.getTipHeight();
        activity.favorCounts[2] = activity.livingView.getWidth();
        activity.favorCounts[3] = activity.livingView.getHeight() - activity.localCanvas.getTipHeight();
        activity.favorCounts[4] = activity.localCanvas.getTipHeight();
    }
}
