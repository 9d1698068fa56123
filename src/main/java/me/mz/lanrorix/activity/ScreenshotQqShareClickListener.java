/*
 * Click handler wired by the screenshot ViewBinder. After debouncing, it passes the clicked view
 * to the activity's shared share method.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenshotQqShareClickListener extends DebouncingOnClickListener {
    final ScreenshotActivity$$ViewBinder binder;
    final ScreenshotActivity activity;

    ScreenshotQqShareClickListener(ScreenshotActivity$$ViewBinder binder, ScreenshotActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.share(view);
    }
}
