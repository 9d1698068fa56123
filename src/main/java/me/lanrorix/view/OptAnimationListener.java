/*
 * Animation listener that sets its text view to GONE when the animation ends, so the view leaves
 * layout once it has played; start and repeat events do nothing.
 */
package me.lanrorix.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class OptAnimationListener implements Animation.AnimationListener {
    final LivingCanvasOpt opt;
    final TextView textView;
    OptAnimationListener(LivingCanvasOpt opt, TextView view) {
        this.opt = opt;
        textView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
