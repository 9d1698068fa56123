/*
 * Click handler that empties the top layout's tag input by setting its text to an empty string.
 */
package me.lanrorix.view;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
    final LivingOptTopLayout layout;
    ClearInputListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.tagInput.setText("");
    }
}
