package me.lanrorix.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the room title in step with the input, then updates the create button and suggestions.
 */
class TitleTextWatcher implements TextWatcher {
    final LivingCreateRoomView view;

    TitleTextWatcher(LivingCreateRoomView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.roomTitle = s.toString().trim();
        view.updateCreateButton();
        view.checkSuggestTitle();
    }
}
