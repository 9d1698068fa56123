/*
 * Text watcher that keeps a character counter and a clear button in step with the edited text;
 * only onTextChanged does any work.
 */
package me.lanrorix.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CounterTextWatcher implements TextWatcher {
    final LivingOptTopLayout layout;

    CounterTextWatcher(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = s.length();
        // Both branches write the same counter, e.g. 3 characters shows "3/10"; only the clear
        // button differs, and INVISIBLE rather than GONE keeps its space so the row does not
        // shift.
        if (len > 0) {
            layout.tagDescribeText.setText(len + "/10");
            layout.tagCancelButton.setVisibility(View.VISIBLE);
        } else {
            layout.tagDescribeText.setText(len + "/10");
            layout.tagCancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void afterTextChanged(Editable s) {
    }
}
