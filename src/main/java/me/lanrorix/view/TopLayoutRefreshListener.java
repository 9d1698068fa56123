/*
 * Click handler that only asks the top layout to show its tag dialog, without changing any panel's
 * visibility.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutRefreshListener implements View.OnClickListener {
    final LivingOptTopLayout layout;
    TopLayoutRefreshListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        layout.showTagDialog();
    }
}
