/*
 * Click handler that calls hideAllLayouts first and then shows the gray backdrop and the ticket
 * description layout, so the reset does not undo these two settings.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutBannerListener implements View.OnClickListener {
    final LivingOptTopLayout layout;
    TopLayoutBannerListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override public void onClick(final View v) {
        layout.hideAllLayouts();
        layout.grayLayout.setVisibility(View.VISIBLE);
        layout.ticketDescribeLayout.setVisibility(View.VISIBLE);
    }
}
