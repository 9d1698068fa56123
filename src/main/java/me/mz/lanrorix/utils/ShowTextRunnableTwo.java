/*
 * Runnable that prepares the text view through ViewUtils.prepareForShow and afterwards sets it to
 * VISIBLE, in that order.
 */
package me.mz.lanrorix.utils;

import android.view.View;
import android.widget.TextView;

final class ShowTextRunnableTwo implements Runnable {
    final TextView view;

    ShowTextRunnableTwo(TextView textView) {
        view = textView;
    }

    @Override
    public void run() {
        ViewUtils.prepareForShow(view);
        view.setVisibility(View.VISIBLE);
    }
}
