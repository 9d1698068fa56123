package me.mz.lanrorix.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen effects over a running session.
 */
public class EffectUtils {
    /** A pink flash over the whole layout that fades out in a second and is then removed. */
    public static void show(final ViewGroup root) {
        final View flash = new View(root.getContext());
        flash.setBackgroundColor(Color.argb(110, 255, 90, 140));
        root.addView(flash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        flash.animate().alpha(0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(flash);
            }
        });
    }
}
