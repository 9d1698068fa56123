/*
 * Starts an animation on ImFragment's middleLayout just before that layout is first drawn.
 */
package me.mz.lanrorix.fragment;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;

/**
 * Slides the middle layout in on its first draw, then unregisters itself.
 */
class PreDrawAnimationListener implements ViewTreeObserver.OnPreDrawListener {
    final ImFragment fragment;
    final Animation animation;

    PreDrawAnimationListener(ImFragment fragment, Animation animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistered first so later draw passes don't start the animation again on every redraw.
        fragment.middleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.middleLayout.startAnimation(animation);
        // Returning true lets this draw go ahead.
        return true;
    }
}
