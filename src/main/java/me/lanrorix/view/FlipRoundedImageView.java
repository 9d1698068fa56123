/*
 * Plays a pop-in/pop-out animation on this rounded image. Up to four chained steps fade the view
 * in while scaling it 0 to 0.7 to 1, shrink it back to 0.7, then fade it out to scale 0, while
 * translationY moves through the y values of consecutive entries in points. playFlip picks the
 * starting step from the mode and builds the step sets on each call, so points must already hold
 * the needed entries. When the set ends, FlipEndListener calls a CompletionListener that forwards
 * to endCallback, and cancelFlip stops the set without notifying it.
 */
package me.lanrorix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dev.widget.imageView.RoundedImageView;

import java.util.ArrayList;

public class FlipRoundedImageView extends RoundedImageView {

    /**
     * Mode values are compared with == in playFlip; any other value adds no step animations to the
     * set.
     */
    public static int MODE_FULL = 0;
    public static int MODE_FROM_STEP2 = 1;
    public static int MODE_FROM_STEP3 = 2;
    public static int MODE_FROM_STEP4 = 3;
    public static int MODE_HALF = 4;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Order matters because playFlip picks entries by index: 0 linear, 1 accelerate, 2 decelerate.
     */
    private Interpolator[] interpolators;
    // 每步变化的时间
    private long duration = 150L;
    // 各阶段的特征点，动画使用其y坐标
    public ArrayList<PointF> points = new ArrayList<>();
    /**
     * Replaced on every playFlip, so cancelFlip only reaches the most recently started set.
     */
    AnimatorSet animatorSet;
    EndCallback endCallback;


    public FlipRoundedImageView(Context context) {
        super(context);
        initInterpolators(context);
    }

    /**
     * Inits interpolators.
     *
     * @param context the context
     */
    public void initInterpolators(Context context) {
        // Called from the constructor, so the array exists before any playFlip.
        interpolators = new Interpolator[3];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
    }

    public void setEndCallback(EndCallback endCallback) {
        this.endCallback = endCallback;
    }

    public void playFlip(int mode) {
        // A new set each call; any earlier set keeps its own listener and is not stopped here.
        animatorSet = new AnimatorSet();
        if (mode == MODE_FULL) {
            AnimatorSet animatorSet1 = getStep1Animtor();
            AnimatorSet animatorSet2 = getStep2Animtor();
            AnimatorSet animatorSet3 = getStep3Animtor();
            AnimatorSet animatorSet4 = getStep4Animtor();
            animatorSet.playSequentially(animatorSet1, animatorSet2, animatorSet3, animatorSet4);
            // AnimatorSet.setDuration applies to every child animation, so each step lasts 150 ms
            // and the four steps run about 600 ms in total.
            animatorSet.setDuration(duration);
            // The set's interpolator also replaces the children's, so every step here runs
            // linearly.
            animatorSet.setInterpolator(interpolators[0]);
        } else if (mode == MODE_FROM_STEP2) {
            AnimatorSet animatorSet2 = getStep2Animtor();
            AnimatorSet animatorSet3 = getStep3Animtor();
            AnimatorSet animatorSet4 = getStep4Animtor();
            animatorSet.playSequentially(animatorSet2, animatorSet3, animatorSet4);
            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(interpolators[0]);
        } else if (mode == MODE_FROM_STEP3) {

            AnimatorSet animatorSet3 = getStep3Animtor();
            AnimatorSet animatorSet4 = getStep4Animtor();
            animatorSet.playSequentially(animatorSet3, animatorSet4);
            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(interpolators[0]);
        } else if (mode == MODE_FROM_STEP4) {
            AnimatorSet animatorSet4 = getStep4Animtor();
            animatorSet.playSequentially(animatorSet4);
            // Multiplying by 1L leaves the value at duration, the same 150 ms as the other modes.
            animatorSet.setDuration(duration * 1L);
            animatorSet.setInterpolator(interpolators[0]);
        } else if (mode == MODE_HALF) {
            AnimatorSet animatorSet1 = getStep1Animtor();
            AnimatorSet animatorSet2 = getStep2Animtor();
            animatorSet.playSequentially(animatorSet1, animatorSet2);
            // Each of the two steps gets 1000 ms, about 2000 ms in total, eased by the decelerate
            // interpolator at index 2.
            animatorSet.setDuration(1000L);
            animatorSet.setInterpolator(interpolators[2]);
        }

        animatorSet.setTarget(this);
        // endCallback is read when the set ends, not when it starts, so a callback set after
        // playFlip is still used and one cleared by cancelFlip is skipped.
        animatorSet.addListener(new FlipEndListener(this, new CompletionListener() {
            @Override
            public void onComplete() {
                if (endCallback != null) {
                    endCallback.onEnd(FlipRoundedImageView.this);
                }
            }
        }));
        animatorSet.start();
    }

    private AnimatorSet getStep1Animtor() {
        AnimatorSet animatorSet = null;
        // Step 1 starts the view fully transparent at scale 0 and ends it opaque at 0.7.
        ObjectAnimator alphaAnimtor = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1f);
        ObjectAnimator scalexAni = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.0f, 0.7f);
        ObjectAnimator scaleyAni = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.0f, 0.7f);
        // points.get runs while the step is built inside playFlip, so a list shorter than the
        // highest index used throws there, before anything plays.
        ObjectAnimator geryAni = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, points.get(0).y, points.get(1).y);
        animatorSet = new AnimatorSet();
        // When played from playFlip, this value is overridden by the parent set's duration.
        animatorSet.setDuration(duration);
        animatorSet.playTogether(alphaAnimtor, scalexAni, scaleyAni, geryAni);
        animatorSet.setTarget(this);
        return animatorSet;
    }


    private AnimatorSet getStep2Animtor() {
        AnimatorSet animatorSet = null;
        // Step 2 grows from 0.7 to full size with no alpha change, moving from points[1].y to
        // points[2].y.
        ObjectAnimator scalexAni = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.7f, 1f);
        ObjectAnimator scaleyAni = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.7f, 1f);
        ObjectAnimator geryAni = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, points.get(1).y, points.get(2).y);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(scalexAni, scaleyAni, geryAni);
        animatorSet.setTarget(this);
        return animatorSet;
    }


    private AnimatorSet getStep3Animtor() {
        AnimatorSet animatorSet = null;
        // Step 3 shrinks back to 0.7 while moving from points[2].y to points[3].y.
        ObjectAnimator scalexAni = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.7f);
        ObjectAnimator scaleyAni = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.7f);
        ObjectAnimator geryAni = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, points.get(2).y, points.get(3).y);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(scalexAni, scaleyAni, geryAni);
        animatorSet.setTarget(this);
        return animatorSet;
    }


    private AnimatorSet getStep4Animtor() {
        AnimatorSet animatorSet = null;
        // Step 4 ends the view at alpha 0 and scale 0, so it is invisible after a full run.
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        ObjectAnimator scalexAni = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.7f, 0.0f);
        ObjectAnimator scaleyAni = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.7f, 0.0f);
        ObjectAnimator geryAni = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, points.get(3).y, points.get(4).y);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(alphaAni, scalexAni, scaleyAni, geryAni);
        animatorSet.setTarget(this);
        return animatorSet;
    }



    /**
     * The list is stored by reference; full, step-2, step-3 and step-4 modes read indexes up to 4,
     * and MODE_HALF reads up to 2.
     */
    public void setPoints(ArrayList<PointF> points) {
        this.points = points;
    }

    public void cancelFlip() {
        // Cleared first because cancel() still delivers an end event to FlipEndListener, which
        // then finds no callback to call.
        endCallback = null;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet = null;
        }
    }

    public interface EndCallback {
        void onEnd(View view);
    }

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Runs on every end of the set, including the end that follows a cancel.
     */
    private class FlipEndListener extends AnimatorListenerAdapter {
        View view;

        public FlipEndListener(View view, CompletionListener completionListener) {
            this.view = view;
            this.completionListener = completionListener;
        }

        CompletionListener completionListener;

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (completionListener != null) {
                completionListener.onComplete();
            }
        }
    }

}
