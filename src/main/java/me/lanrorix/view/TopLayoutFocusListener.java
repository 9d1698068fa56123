/*
 * Click handler that calls the listener's onConfirm when one is set. It then always swaps the red
 * button for the gray one and makes the wechatInput field neither editable nor focusable by touch.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutFocusListener implements View.OnClickListener {
    final LivingOptTopLayout layout;

    TopLayoutFocusListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {

        if (layout.listener != null) {
            layout.listener.onConfirm();
        }

        layout.grayButton.setVisibility(View.VISIBLE);
        layout.redButton.setVisibility(View.GONE);
        layout.wechatInput.setEnabled(false);
        layout.wechatInput.setFocusableInTouchMode(false);
    }
}
