/*
 * Runnable that opens the soft keyboard on the tag input and loads it with the first tag for
 * editing.
 */
package me.lanrorix.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import me.mz.lanrorix.activity.base.MZActivity;

class ShowKeyboardTask implements Runnable {
    final LivingOptTopLayout layout;
    final MZActivity activity;
    ShowKeyboardTask(LivingOptTopLayout layout, MZActivity activity) {
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(layout.tagInput, 0);
        // The trimmed first tag is copied into the input and the cursor is placed at its end, e.g.
        // a tag "music " puts the cursor at index 5. The hint is set last.
        layout.tagInput.setText(layout.tag1View.getText().toString().trim());
        layout.tagInput.setSelection(layout.tag1View.getText().toString().trim().length());
        layout.tagInput.setHint("设置属于我的3个标签");
    }
}
