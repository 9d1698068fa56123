/*
 * Animator listener that sets the given view to GONE when the animation ends, which also removes
 * it from layout.
 */
package me.mz.lanrorix.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnAnimationEnd extends AnimatorListenerAdapter{

    final View view;

    HideViewOnAnimationEnd(View v) {
        super();
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
