/*
 * When run, makes codeEditText focusable, including in touch mode, then requests focus on it and
 * opens the soft keyboard for it through AppUtil.showKeyboard.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.utils.AppUtil;

class CodeFocusRunnable implements Runnable {
    final LoginActivity activity;
    CodeFocusRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The focusable flags come first because requestFocus has no effect on a view that cannot
        // take focus.
        activity.codeEditText.setFocusable(true);
        activity.codeEditText.setFocusableInTouchMode(true);
        activity.codeEditText.requestFocus();
        AppUtil.showKeyboard(activity.mContext,
                activity.codeEditText);
    }
}
