/*
 * Focus listener for the room title input: it shows the cursor while the field has focus and hides
 * it otherwise, and it runs checkSuggestTitle on every focus change in either direction.
 */
package me.lanrorix.view;

import android.view.View;

class CreateRoomFocusListener implements View.OnFocusChangeListener {
    final LivingCreateRoomView view;
    CreateRoomFocusListener(LivingCreateRoomView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View view1, boolean focus) {
        if (focus) {
            view.titleInput.setCursorVisible(true);
            view.checkSuggestTitle();
        } else {
            view.titleInput.setCursorVisible(false);
            view.checkSuggestTitle();
        }
    }
}
