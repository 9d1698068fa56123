package me.mz.lanrorix.activity;

import me.mz.lanrorix.utils.AppUtil;

/**
 * Runnable for BindPhoneActivity that makes the code field focusable by touch, moves focus to it
 * and opens the soft keyboard for it.
 */
class FocusCodeFieldTask implements Runnable {
    final BindPhoneActivity activity;

    FocusCodeFieldTask(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.codeEdit.setFocusable(true);
        this.activity.codeEdit.setFocusableInTouchMode(true);
        this.activity.codeEdit.requestFocus();
        AppUtil.showKeyboard(this.activity.mContext, this.activity.codeEdit);
    }
}
