package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the number as soon as all 11 digits are typed; a valid one opens the add dialog.
 */
class SearchFriendsPhoneTextWatcher implements TextWatcher {
    final SearchFriendsActivity activity;

    SearchFriendsPhoneTextWatcher(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = s.toString().trim();
        if (number.length() == 11) {
            activity.checkPhoneNumber(number);
        }
    }
}
