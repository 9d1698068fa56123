/*
 * Touch listener that closes the top layout's panels and the keyboard when a press starts outside
 * the frame layout.
 */
package me.lanrorix.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import me.mz.lanrorix.utils.AppUtil;

class TouchOutsideListener implements View.OnTouchListener {
    final LivingOptTopLayout layout;

    TouchOutsideListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override public boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The rectangle is the frame layout's position within its parent, while the event
                // coordinates are relative to the touched view. The test is therefore correct only
                // when both share one origin, for example when this listener sits on that parent.
                Rect touchRect = new Rect(
                        layout.frameLayout.getLeft(),
                        layout.frameLayout.getTop(),
                        layout.frameLayout.getRight(),
                        layout.frameLayout.getBottom()
                );
                boolean isOutside = !touchRect.contains(
                        (int) event.getX(), (int) event.getY()
                );
                if (isOutside) {
                    layout.hideAllLayouts();
                    AppUtil.hideKeyboardFromActivity(layout.getContext());
                }
                break;
            }
        }
        // Returning false never consumes the touch, so the touched view still handles it. Only
        // ACTION_DOWN is checked; moves and releases pass through unchanged.
        return false;
    }
}
