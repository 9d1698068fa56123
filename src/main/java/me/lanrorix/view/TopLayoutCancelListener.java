/*
 * Click handler that passes the click to the top layout listener's onReport, and does nothing when
 * no listener is set.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutCancelListener implements View.OnClickListener {
    final LivingOptTopLayout layout;
    TopLayoutCancelListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.listener != null) {
            layout.listener.onReport();
        }
    }
}
