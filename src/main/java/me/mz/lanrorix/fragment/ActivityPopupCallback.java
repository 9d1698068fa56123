package me.mz.lanrorix.fragment;

import android.os.Handler;

import me.lanrorix.view.ActivityPopupWindow;

/**
 * When the popup's countdown ends the activity info is asked for again a second later; a dismiss
 * keeps the popup away like a match does.
 */
class ActivityPopupCallback implements ActivityPopupWindow.ActionListener, Runnable {
    final ImFragment fragment;

    ActivityPopupCallback(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityDismiss() {
        fragment.matched = true;
    }

    @Override
    public void onActivityAction() {
        new Handler().postDelayed(this, 1000);
    }

    @Override
    public void run() {
        fragment.onLoadData();
    }
}
