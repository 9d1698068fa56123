/*
 * Callback run after a tag is saved, moving the three-step tag editor forward. The index is the
 * editor action that saved the tag: NEXT fills the first tag view, DONE the second and GO the
 * third. The first two steps load the next slot's current text into the input and switch the
 * keyboard's action key to the next step. The last step reports success and closes the editor.
 */
package me.lanrorix.view;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.listener.IndexCallback;
import me.mz.lanrorix.utils.AppUtil;

class TagSelectCallback implements IndexCallback {
    final LivingOptTopLayout layout;
    final String text;
    TagSelectCallback(LivingOptTopLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void onIndex(int index) {
        // Setting the IME option to DONE makes the next action key press report DONE, which the
        // editor action listener sends to the second slot. Single-line text input is set again
        // along with it.
        if(index == EditorInfo.IME_ACTION_NEXT) {
            layout.tag1View.setText(text);
            layout.tagInput.setText(layout.tag2View.getText().toString().trim());
            layout.tagInput.setSelection(layout.tag2View.getText().toString().trim().length());
            layout.tagInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            layout.tagInput.setInputType(InputType.TYPE_CLASS_TEXT);
            layout.tagInput.setSingleLine(true);
        } else if(index == EditorInfo.IME_ACTION_DONE) {
            layout.tag2View.setText(text);
            layout.tagInput.setText(layout.tag3View.getText().toString().trim());
            layout.tagInput.setSelection(layout.tag3View.getText().toString().trim().length());
            layout.tagInput.setImeOptions(EditorInfo.IME_ACTION_GO);
            layout.tagInput.setInputType(InputType.TYPE_CLASS_TEXT);
            layout.tagInput.setSingleLine(true);
        } else if (index == EditorInfo.IME_ACTION_GO) {
            layout.tag3View.setText(text);
            // Success is shown in the current activity's top window. Then the tag dialog is
            // dismissed if there is one, the layout's panels are hidden and the keyboard is
            // closed.
            MzApplication.getInstance().getCurrentActivity().showYellowTopWindow("设置成功");

            if (layout.tagDialog != null) {
                layout.tagDialog.dismiss();
            }
            layout.hideAllLayouts();
            AppUtil.hideKeyboardFromActivity(layout.getContext());
        }
    }
}
