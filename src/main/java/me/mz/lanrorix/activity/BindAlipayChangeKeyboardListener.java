/*
 * Watches layout passes to tell when the soft keyboard opens and closes, and checks the changed
 * ID-card field each time it closes. A height gap above 100 px between the window root and
 * rootView counts as keyboard shown. A smaller positive gap that follows counts as hidden.
 */
package me.mz.lanrorix.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.AppUtil;

class BindAlipayChangeKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BindAlipayChangeActivity activity;
    final View rootView;
    /**
     * Set while the keyboard is judged open. It makes the ID check run once per close instead of
     * on every small layout pass.
     */
    private boolean inputHidden;

    BindAlipayChangeKeyboardListener(BindAlipayChangeActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.inputHidden = false;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff;
        try {
            heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            // -10 makes both branches skip when measuring throws, so the flag keeps its previous
            // value.
            heightDiff = -10;
        }
        if (heightDiff > 100) {
            // if more than 100 pixels, its probably a
            // keyboard...
            Log.d(activity.TAG, "show softkeyboard heightDiff:" + heightDiff + " isHideInput:" + inputHidden);
            inputHidden = true;
        } else if (heightDiff > 0) {
            Log.d(activity.TAG, "hideSoftKeyboard heightDiff:" + heightDiff + " isHideInput:" + inputHidden);
            if (inputHidden) {
                inputHidden = false;
                // Example: a gap of 700 sets the flag; the next gap of 40 clears it and validates
                // changedIdEdit, warning if it is invalid.
                if (!AppUtil.isValidIdCard(activity.changedIdEdit.getEditableText().toString())) {
                    activity.showWindow(false, activity.getString(R.string.invalid_idcard_warning));
                }
            }
        }
    }

}
