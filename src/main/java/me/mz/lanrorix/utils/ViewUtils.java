package me.mz.lanrorix.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Small view animations shared by the living and streaming screens.
 */
public class ViewUtils {

    /** Animators started here that restoreView must be able to cancel, per view. */
    private static final WeakHashMap<View, Set<Animator>> RUNNING = new WeakHashMap<>();

    private static void track(final View view, Animator animator) {
        Set<Animator> set = RUNNING.get(view);
        if (set == null) {
            set = new HashSet<>();
            RUNNING.put(view, set);
        }
        set.add(animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator ended) {
                Set<Animator> current = RUNNING.get(view);
                if (current != null) {
                    current.remove(ended);
                    if (current.isEmpty()) RUNNING.remove(view);
                }
            }
        });
    }

    /** A tap pulse: grows to 1.3 and back. */
    public static void playClickAnimation(View view) {
        scale(view, 300L, 1f, 1.3f, 1f).start();
    }

    /** Pops the view in from nothing. */
    public static void playShowAnimation(View view) {
        scale(view, 300L, 0f, 1.15f, 1f).start();
    }

    private static ObjectAnimator scale(View view, long duration, float... values) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", values),
                PropertyValuesHolder.ofFloat("scaleY", values)).setDuration(duration);
    }

    /** Shows the view, fading it in. */
    public static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f).setDuration(300L).start();
    }

    /** Fades the view out, then sets it GONE. */
    public static void fadeOut(View view) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(300L);
        fade.addListener(new HideViewOnAnimationEnd(view));
        track(view, fade);
        fade.start();
    }

    /** Shows the view with a fade and a pop. */
    public static void showAnimated(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300L).start();
        playShowAnimation(view);
    }

    /** Back to plain and visible: no running animation, full alpha and size, no offset. */
    public static void restoreView(View view) {
        Set<Animator> running = RUNNING.remove(view);
        if (running != null) {
            for (Animator animator : running) animator.cancel();
        }
        view.animate().cancel();
        view.clearAnimation();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationY(0f);
        view.setVisibility(View.VISIBLE);
    }

    /** Lets the view stay visible for delay ms, then fades it out and sets it GONE. */
    public static void hideDelayed(View view, long delay) {
        view.setAlpha(1f);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300L);
        fade.setStartDelay(delay);
        fade.addListener(new HideViewOnAnimationEnd(view));
        track(view, fade);
        fade.start();
    }

    /** Readies a view to be made visible: it starts transparent and fades in. */
    public static void prepareForShow(View view) {
        view.setAlpha(0f);
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300L).start();
    }

    /** A hint arrow that keeps bobbing down and up. */
    public static void startAnimation(View view) {
        ObjectAnimator bob = ObjectAnimator.ofFloat(view, "translationY", 0f, 20f).setDuration(600L);
        bob.setRepeatCount(ValueAnimator.INFINITE);
        bob.setRepeatMode(ValueAnimator.REVERSE);
        track(view, bob);
        bob.start();
    }

    /** Slides the view up into place while fading it in. */
    public static void animateIn(View view) {
        view.setAlpha(0f);
        view.setTranslationY(60f);
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", 60f, 0f)).setDuration(400L).start();
    }

    /** Spins the loading icon, one turn every duration ms, until clearAnimation(). */
    public static void startLoadingAnimation(View view, long duration) {
        RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(duration);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        view.startAnimation(spin);
    }

    /** Shows text centred over the layout for 3 seconds, then fades it out and removes it. */
    public static void showMessage(final ViewGroup root, String text) {
        final TextView message = new TextView(root.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(16f);
        message.setGravity(Gravity.CENTER);
        message.setPadding(30, 20, 30, 20);
        message.setBackgroundColor(Color.argb(150, 0, 0, 0));
        message.setVisibility(View.INVISIBLE);
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message.post(new ShowTextRunnable(message));
        hideDelayed(message, 3000L);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(message);
            }
        }, 3500L);
    }
}
