package me.mz.lanrorix.activity;

import me.mz.lanrorix.utils.AppUtil;

/**
 * Runnable for BindPhoneActivity that makes sendCodeText focusable by touch, moves focus to it and
 * opens the soft keyboard for it.
 */
class FocusPhoneFieldTask implements Runnable {
    final BindPhoneActivity activity;

    FocusPhoneFieldTask(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.sendCodeText.setFocusable(true);
        this.activity.sendCodeText.setFocusableInTouchMode(true);
        this.activity.sendCodeText.requestFocus();
        AppUtil.showKeyboard(this.activity.mContext, this.activity.sendCodeText);
    }
}
