/*
 * Runs when the click animation on a view ends. It restores the view to full scale and opacity,
 * cancels the press animator, then passes the view to the callback. Restoring first means the
 * callback sees the view as it was before the animation.
 */
package me.mz.lanrorix.activity.base;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import me.mz.lanrorix.listener.ViewClickCallback;

class ClickAnimatorListener extends AnimatorListenerAdapter {
    final MZActivity activity;
    final View view;
    final ViewPropertyAnimator animator;
    final ViewClickCallback callback;

    ClickAnimatorListener(MZActivity activity, View view, ViewPropertyAnimator animator, ViewClickCallback callback) {
        this.activity = activity;
        this.view = view;
        this.animator = animator;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setScaleX(view, 1.0F);
        ViewHelper.setScaleY(view, 1.0F);
        ViewHelper.setAlpha(view, 1.0F);
        animator.cancel();
        //view回调动作
        if (callback != null) {
            callback.onViewClick(view);
        }
    }
}
