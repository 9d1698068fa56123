/*
 * Click handler wired by the screenshot ViewBinder. After debouncing, it calls the activity's back
 * method.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenshotBackClickListener extends DebouncingOnClickListener {
    final ScreenshotActivity$$ViewBinder binder;
    final ScreenshotActivity activity;

    ScreenshotBackClickListener(ScreenshotActivity$$ViewBinder binder, ScreenshotActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }
}
