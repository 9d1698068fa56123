/*
 * Builds and runs sequences of scroll animations on a target view, moving its scrollX and scrollY
 * out by set distances and back. setup chooses the pattern and distances and rebuilds the
 * AnimatorSet. It then reapplies the stored listener, speed, start delay, delay and interpolator
 * to the new set. Each step lasts its travel distance divided by the duration field, so duration
 * acts as a speed in pixels per second. The setters and start work on the current set, so setup
 * must run before any of them.
 */
package me.lanrorix.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ScrollAnimator {
  /**
   * Pattern codes for setup; any other code builds an empty set, and start treats -1 as disabled.
   */
  private final static int USER_INFO = 0;
  private final static int SCROLL_X = 1;
  private final static int SCROLL_Y = 2;
  private final static int SCROLL_XY = 3;

  private int delay;
  private int duration;
  private int animationType;
  private int currentDelay;
  private long startDelay;
  private float distanceX;
  private float distanceY;

  private View target;
  private ArrayList<Float> durations = new ArrayList<>();
  private AnimatorSet animatorSet;
  private Animator.AnimatorListener listener;
  private Interpolator interpolator;
  private Animator.AnimatorListener internalListener;

  private boolean running;
  private boolean delaySet;

  public ScrollAnimator(View target) {
    this.target = target;
  }

  private void rebuild() {
    buildAnimatorSet();
    attachInternalListener();
    applyConfig();
  }

  private void buildAnimatorSet() {
    AnimatorSet defAnimatorSet = new AnimatorSet();
    // The factory methods add one distance each, in the order the animators are passed, so entry i
    // matches child animation i in setDuration2; clearing first keeps the two lists aligned.
    durations.clear();
    switch (this.animationType) {
      case USER_INFO:
        // The path, as (x, y), runs (0,0) to (0,dy) to (dx,0) to (0,0) to (dx,dy) to (0,dy) and
        // back to (0,0).
        defAnimatorSet.playSequentially(
            scrollYAnimator(0, distanceY),
            diagonalAnimator(0, distanceX, distanceY, 0),
            scrollXAnimator(distanceX, 0),
            diagonalAnimator(0, distanceX, 0, distanceY),
            scrollXAnimator(distanceX, 0),
            scrollYAnimator(distanceY, 0)
        );
        break;
      case SCROLL_X:
        defAnimatorSet.playSequentially(
            scrollXAnimator(0, distanceX),
            scrollXAnimator(distanceX, 0)
        );
        break;
      case SCROLL_Y:
        defAnimatorSet.playSequentially(
            scrollYAnimator(0, distanceY),
            scrollYAnimator(distanceY, 0)
        );
        break;
      case SCROLL_XY:
        defAnimatorSet.playSequentially(
            diagonalAnimator(0, distanceX, 0, distanceY),
            diagonalAnimator(distanceX, 0, distanceY, 0)
        );
        break;
    }

    // cancel() still acts on the old set here, because the field is replaced only afterwards. Its
    // listeners are removed first, so ending it does not notify the user listener.
    if (this.animatorSet != null) {
      animatorSet.removeAllListeners();
      cancel();
    }
    this.animatorSet = defAnimatorSet;
  }

  private void applyConfig() {
    // Passing the field works because the argument is captured before removeListener sets the
    // field to null; the listener is then added again to the new set.
    setListener(listener);
    setDuration2(duration);
    setStartDelay(startDelay);
    setDelay(delay);
    setInterpolator(interpolator);
  }

  private void attachInternalListener() {
    if (internalListener != null) {
      animatorSet.addListener(internalListener);
    }
  }

  public void setup(int type, float dx, float dy) {
    this.animationType = type;
    this.distanceX = dx;
    this.distanceY = dy;
    rebuild();
  }

  public void start() {
    // A value of -1 skips starting entirely and leaves running unchanged.
    if (animationType == -1) return;
    running = true;
    // A delay flagged by a negative setDelay call keeps currentDelay as it was; otherwise
    // currentDelay is reset to delay at each start.
    if (!delaySet) currentDelay = delay;
    animatorSet.start();
  }

  public void cancel() {
    running = false;
    // The internal listener is detached before end(), while the user listener stays on the set and
    // can be notified of the end.
    animatorSet.removeListener(internalListener);
    animatorSet.end();
    target.clearAnimation();
  }

  public void setDelay(int delay) {
    // A negative value only sets delaySet and keeps the stored delay; applyConfig later passes the
    // stored non-negative delay, which clears the flag again.
    if (delay < 0) {
      delaySet = true;
    } else {
      this.delay = delay;
      this.currentDelay = this.delay;
      delaySet = false;
    }
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
    animatorSet.setInterpolator(this.interpolator);
  }

  public void setStartDelay(long startDelay) {
    this.startDelay = startDelay;
    animatorSet.setStartDelay(startDelay);
  }

  public void setDuration2(int duration) {
    this.duration = duration;
    // Recomputes each child's length from its recorded distance, so a new speed applies to the
    // current set without rebuilding it.
    List<Animator> animationList = animatorSet.getChildAnimations();
    int i = 0;
    while(i < animationList.size()) {
      Animator animation = animationList.get(i);
      animation.setDuration(durationFor(durations.get(i)));
      i++;
    }
  }

  public void setListener(Animator.AnimatorListener listener) {
    removeListener();
    if (listener != null) {
      this.listener = listener;
      animatorSet.addListener(this.listener);
    }
  }

  public void removeListener() {
    if (listener != null) {
      animatorSet.removeListener(listener);
      this.listener = null;
    }
  }

  /**
   * Example: a distance of 300 at duration 600 gives 0.5 s, or 500 ms. With a duration of 0, a
   * nonzero distance becomes Infinity, which casts to Long.MAX_VALUE.
   */
  private long durationFor(float distance) {
    float seconds = distance / duration;
    return (long) (seconds * 1000);
  }

  private ObjectAnimator scrollXAnimator(float from, float to) {
    // Records the absolute travel, so a move from 200 to 0 records 200, just as a move from 0 to
    // 200 does.
    this.durations.add(Math.abs(from-to));
    return createIntAnimator("scrollX", from, to);
  }

  private ObjectAnimator scrollYAnimator(float from, float to) {
    this.durations.add(Math.abs(from - to));
    return createIntAnimator("scrollY", from, to);
  }

  private ObjectAnimator diagonalAnimator(float fromX, float toX, float fromY, float toY) {
    float deltaX = Math.abs(fromX - toX);
    float deltaY = Math.abs(fromY - toY);
    // The diagonal length drives the duration, so dx 300 and dy 400 record 500, and both axes move
    // together in one animator.
    float distance = hypot(deltaX, deltaY);
    this.durations.add(distance);

    PropertyValuesHolder vhX = createIntHolder("scrollX", fromX, toX);
    PropertyValuesHolder vhY = createIntHolder("scrollY", fromY, toY);
    return ObjectAnimator.ofPropertyValuesHolder(target, vhX, vhY);
  }

  private ObjectAnimator createIntAnimator(String property, float from, float to) {
    // Float positions are cut down to int, so 12.9 becomes 12, because View's scrollX and scrollY
    // take int values.
    return ObjectAnimator.ofInt(target, property, (int) from, (int) to);
  }

  private PropertyValuesHolder createIntHolder(String property, float from, float to) {
    return PropertyValuesHolder.ofInt(property, (int) from, (int) to);
  }

  private static float hypot(final float a, final float b) {
    return (float)Math.sqrt((a * a) + (b * b));
  }
}
