/*
 * Relays FavorView gestures to VideoCallActivity.sendFavorAnimation. It puts the current
 * unusedCount first and truncates both float coordinates to int, so 12.9 becomes 12.
 */
package me.mz.lanrorix.activity;

import me.lanrorix.view.FavorView;

class FavorMoveListener implements FavorView.FavorActionListener {
    final VideoCallActivity activity;

    FavorMoveListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavor(int i, int i1, float v, float v1) {
        activity.sendFavorAnimation(
                activity.unusedCount, i, i1, (int) v, (int) v1);
    }
}
