/*
 * Runnable that calls ViewUtils.prepareForShow on the text view first and only then makes it
 * visible.
 */
package me.mz.lanrorix.utils;

import android.view.View;
import android.widget.TextView;

final class ShowTextRunnable implements Runnable {
    final TextView view;

    ShowTextRunnable(TextView textView) {
        view = textView;
    }

    @Override
    public void run() {
        ViewUtils.prepareForShow(view);
        view.setVisibility(View.VISIBLE);
    }
}
