/*
 * Reacts to a drag-down on the running fragment when the drag reports something loaded. If the
 * living hint is shown it starts the loading layout, and otherwise it resets and locks the drag
 * view.
 */
package me.mz.lanrorix.fragment;

import me.lanrorix.view.DragDownView;

class DragDownListener implements DragDownView.OnDragDownListener {
    final ActivateRunningFragment fragment;

    DragDownListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragDown(boolean somethingLoaded) {
        if (somethingLoaded) {
            if (fragment.isLivingHintShown()) {
                fragment.startLoadingLayout();
            } else {
                // The drag view is reset and dragging is disabled, and the user-center icon also
                // stops taking clicks.
                fragment.dragView.reset();
                fragment.dragView.setDragEnabled(false);
                fragment.userCenterIv.setClickable(false);
            }
        }
    }
}
