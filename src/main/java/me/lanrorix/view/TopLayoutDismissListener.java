/*
 * Click handler whose only action is to call the top layout's hideAllLayouts.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutDismissListener implements View.OnClickListener {
    final LivingOptTopLayout layout;
    TopLayoutDismissListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.hideAllLayouts();
    }
}
