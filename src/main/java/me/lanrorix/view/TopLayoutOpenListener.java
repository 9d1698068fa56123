/*
 * Click handler that resets the top layout's panels, shows the gray backdrop and the tags layout,
 * and then opens the tag dialog.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutOpenListener implements View.OnClickListener {
    final LivingOptTopLayout layout;
    TopLayoutOpenListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onClick(View view) {
        layout.hideAllLayouts();
        layout.grayLayout.setVisibility(View.VISIBLE);
        layout.tagsLayout.setVisibility(View.VISIBLE);
        layout.showTagDialog();
    }
}
