/*
 * When run, makes codeTextView focusable, including in touch mode, requests focus on it and opens
 * the soft keyboard for it through AppUtil.showKeyboard.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.utils.AppUtil;

class PhoneFocusRunnable implements Runnable {
    final LoginActivity activity;
    PhoneFocusRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.codeTextView.setFocusable(true);
        activity.codeTextView.setFocusableInTouchMode(true);
        activity.codeTextView.requestFocus();
        AppUtil.showKeyboard(activity.mContext,
                activity.codeTextView);
    }
}
