/*
 * Lets the user drag a sliding frame down with the finger. On release it either snaps to a
 * half-screen position, shows a top frame and starts a countdown, or snaps back to where it began.
 * Touches go from dispatchTouchEvent to handleTouch: recordRects runs on touch-down, slideByDelta
 * on each move, and settleSlide then notifyRequest on release. slideByDelta sets isHalf and state;
 * settleSlide and notifyRequest read them, and the listener hears start or cancel. MatchTimer
 * updates the progress, warning and hint views and sets interceptTouch, which decides whether the
 * children see touches at all.
 */
package me.lanrorix.view;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlideLayout extends RelativeLayout {
    /**
     * Height of the sliding frame. A quarter of it is the drag distance that switches to
     * half-screen, half of it is the resting top in half-screen, and each moved frame keeps this
     * height.
     */
    private int slideHeight;

    /**
     * Countdown length in milliseconds. MatchTimer.onTick also compares the remaining time with it
     * to find the first five seconds.
     */
    private int totalTime = 30 * 1000;

    LinearLayout leftPanel;
    LinearLayout rightPanel;
    /**
     * 按钮提醒根布局
     */
    private FrameLayout topFrame;

    /**
     * 滑动区域
     */
    private FrameLayout slideFrame;

    private RelativeLayout rootLayout;

    private RelativeLayout centerLayout;

    /**
     * 初始位置矩形记录
     */
    private Rect originRect = new Rect();

    /**
     * 半屏位置矩形记录
     */
    private Rect halfRect = new Rect();

    /**
     * 半屏位置中心视图
     */
    private Rect centerRect = new Rect();

    /**
     * 是否半屏
     */
    private boolean isHalf = false;

    /**
     * Non-null only from the release that settles in half-screen until the release that settles
     * back, so repeated half-screen releases never start a second countdown.
     */
    private MatchTimer timer;

    private ProgressBar progressBar;

    private TextView warningText;

    private TextView hintText;
    private LinearLayout controlPanel;

    private RequestListener listener;

    LivingCanvas remoteCanvas;
    LivingCanvas localCanvas;

    public LivingCanvas getLocalCanvas() {
        return localCanvas;
    }

    public LivingCanvas getRemoteCanvas() {
        return remoteCanvas;
    }

    /**
     * Set after every release so the first move of the next gesture uses deltaY 0. lastY still
     * holds the previous gesture's last position, and without this the frame would jump by that
     * gap.
     */
    private boolean skipNextMove = false;
    private ImageView previewImage;
    private ImageView friendImgView;
    private TextView statusText;

    private int lastY = 0;
    private int deltaY = 0;
    /**
     * 0 below the threshold, 1 when moving down past it, and 2 when past it but moving up or not
     * at all; notifyRequest reads it on release.
     */
    private int state = 0;

    public ImageView getFriendImgView() {
        return friendImgView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // interceptTouch is written only by MatchTimer; while it is false, events reach the
        // children as usual and also drive the slide.
        if (interceptTouch) {
            return handleTouch(ev);
        } else {
            // The event counts as handled if either the slide or a child took it.
            boolean handled = handleTouch(ev);
            return super.dispatchTouchEvent(ev) || handled;
        }
    }

    private boolean handleTouch(MotionEvent ev) {
        boolean intercept = true;

        int action = ev.getAction();
        int y = (int) ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.e("SlideLayout", "ACTION_DOWN");
                recordRects();
                break;

            case MotionEvent.ACTION_MOVE:
                // Finger travel since the previous move: with lastY 1000 and y 1030, deltaY is 30
                // and the frames move 20 px.
                deltaY = y - lastY;
                if (skipNextMove) {
                    deltaY = 0;
                    skipNextMove = false;
                }
                lastY = y;

                // In half-screen, resting at slideHeight / 2, a downward or zero move leaves the
                // frame in place and the event is reported as not handled.
                if (isHalf && deltaY >= 0 && topFrame.getVisibility() == View.VISIBLE
                        && slideFrame.getTop() == slideHeight / 2) {
                    Log.e("SlideLayout", "半屏，向下取消滑动");
                    intercept = false;
                } else {
                    slideByDelta();
                }
                break;

            case MotionEvent.ACTION_UP:
                Log.e("SlideLayout", "ACTION_UP");

                // The last move's isHalf picks where the frames settle and its state picks the
                // listener call; a gesture with no move keeps the previous values.
                settleSlide();
                notifyRequest();
                break;
            default:
                Log.e("SlideLayout", "default");
                break;
        }

        return intercept;
    }

    /**
     * State 1 asks the listener to start and state 0 to cancel. State 2 makes no call, and a null
     * listener is skipped.
     */
    private void notifyRequest() {
        switch (state) {
            case 0:
                Log.e("SlideLayout", "取消请求");
                if (listener != null) {
                    listener.onRequestCancel();
                }
                break;

            case 1:
                Log.e("SlideLayout", "开始请求");
                if (listener != null) {
                    listener.onRequestStart();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Moves the sliding frame by two thirds of deltaY; integer division truncates toward zero, so
     * deltaY -5 gives -3. The top frame and center views follow only while the top frame is
     * visible.
     */
    private void slideByDelta() {
        Log.e("SlideLayout", "全屏（下半屏），向下滑动(向上滑动)");
        //          全屏（下半屏），向下滑动(向上滑动)
        slideFrame.layout(slideFrame.getLeft(), slideFrame.getTop() + 2 * deltaY / 3,
                slideFrame.getRight(), slideFrame.getTop() + 2 * deltaY / 3 + slideHeight);
        if (topFrame.getVisibility() == View.VISIBLE) {
            Log.e("SlideLayout", "上半屏，向上滑动");
            topFrame.layout(topFrame.getLeft(), topFrame.getTop() + 2 * deltaY / 3,
                    topFrame.getRight(), topFrame.getBottom() + 2 * deltaY / 3);

            Log.e("SlideLayout", "中间， 向上滑动");
            centerLayout.layout(centerLayout.getLeft(), centerLayout.getTop() + 2 * deltaY / 3,
                    centerLayout.getRight(), centerLayout.getBottom() + 2 * deltaY / 3);
        }

        Log.e("SlideLayout", "Down ========" + slideFrame.getTop() + " , =========" + slideFrame.getBottom());
        //手指向下滑动
        if (deltaY > 0) {
            controlPanel.setVisibility(INVISIBLE);
            // With slideHeight 1600, the frame's top must reach 400.
            if (slideFrame.getTop() >= slideHeight / 4) {
                isHalf = true;
                Log.e("SlideLayout", " isHalf 上 true");
                state = 1;
                statusText.setText("松手，进行匹配");
            } else {
                isHalf = false;
                Log.e("SlideLayout", " isHalf 上 false");
                state = 0;
                statusText.setText("继续下滑，准备匹配");
            }
        } else {// 手指向上滑动或未移动
            // Moving up while still past the threshold keeps half-screen but sets state 2, so the
            // release starts no request and the status text stays as it was.
            if (slideFrame.getTop() >= slideHeight / 4) {
                isHalf = true;
                Log.e("SlideLayout", " isHalf 下 true");
                state = 2;
            } else {
                isHalf = false;
                Log.e("SlideLayout", " isHalf 下 false");
                state = 0;
                statusText.setText("继续下滑，准备匹配");
            }
        }
    }

    /**
     * Each rect is captured once, while still empty, and every later settle reuses it. centerRect
     * is taken only on a touch-down made while isHalf is set.
     */
    private void recordRects() {
        if (originRect.isEmpty()) {
            if (slideFrame != null) {
                originRect.set(
                        slideFrame.getLeft(), slideFrame.getTop(),
                        slideFrame.getRight(), slideFrame.getBottom());
                Log.e("SlideLayout", "rect ========================"
                        + slideFrame.getTop() + " , " + slideFrame.getBottom());
            }
        }

        if (halfRect.isEmpty()) {// 最好在down事件的处理里面获得位置参数
            if (rootLayout != null) {
                // Left and right follow the root. The top is half the root's top plus half of
                // slideHeight, and the bottom is the root's bottom plus that same half.
                halfRect.set(rootLayout.getLeft(), rootLayout.getTop() / 2 + slideHeight / 2
                        , rootLayout.getRight(), rootLayout.getBottom() + slideHeight / 2);
                Log.e("SlideLayout", "Root ==== mHalfRect"
                        + rootLayout.getTop() / 2 + "====" + rootLayout.getBottom());
            }
        }

        if (isHalf && centerRect.isEmpty()) {
            if (centerLayout != null) {
                centerRect.set(centerLayout.getLeft(), centerLayout.getTop(),
                        centerLayout.getRight(), centerLayout.getBottom());

                Log.e("SlideLayout", "center ==== mCenterRect"
                        + centerLayout.getTop() + "====" + centerLayout.getBottom());
            }
        }
    }

    private void settleSlide() {
        // Released below the threshold while moving up: translationY runs from the frame's offset
        // from originRect back to 0 over 400 ms, so with the layout reset to originRect below, the
        // frame glides home instead of jumping.
        if (!isHalf && deltaY < 0) {
            int top = isHalf ? -slideFrame.getTop() : slideFrame.getTop();
            ObjectAnimator animator
                    = ObjectAnimator.ofFloat(slideFrame, "translationY", top - originRect.top, 0);

            Log.e("SlideLayout", "我要执行了===top==================="
                    + top + " , to ==" + originRect.top);
            animator.setDuration(400);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        if (isHalf) {
            topFrame.setVisibility(VISIBLE);
            previewImage.setVisibility(INVISIBLE);
            friendImgView.setVisibility(INVISIBLE);
            controlPanel.setVisibility(INVISIBLE);

            slideFrame.layout(halfRect.left, halfRect.top, halfRect.right, halfRect.bottom);

            topFrame.layout(originRect.left, originRect.top, originRect.right,
                    originRect.bottom / 2);

            centerLayout.layout(centerRect.left, centerRect.top, centerRect.right,
                    centerRect.bottom);

            if (timer == null) {
                timer = new MatchTimer(totalTime, 1 * 1000);
                timer.start();
            }
        } else {
            topFrame.setVisibility(INVISIBLE);
            previewImage.setVisibility(VISIBLE);
            friendImgView.setVisibility(VISIBLE);
            controlPanel.setVisibility(VISIBLE);

            slideFrame.layout(originRect.left, originRect.top, originRect.right, originRect.bottom);

            if (timer != null) {
                // onFinish is called by hand because cancel does not run it. It hides the
                // countdown views and clears interceptTouch so the children get touches again.
                timer.onFinish();
                timer.cancel();
                timer = null;
            }
        }

        skipNextMove = true;
    }

    protected SlideLayout() {
        super(null);
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public interface RequestListener {
        void onRequestStart();

        void onRequestCancel();
    }

    private boolean interceptTouch;

    /**
     * Half-screen countdown ticking once a second; it drives progressBar, the warning and hint
     * texts, and interceptTouch.
     */
    class MatchTimer extends CountDownTimer {

        /**
         * The progress bar shows as soon as the timer is built, before start is called.
         */
        public MatchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            progressBar.setVisibility(VISIBLE);
        }

        @Override
        public void onFinish() {
            interceptTouch = false;
            progressBar.setVisibility(GONE);
            warningText.setVisibility(GONE);
            hintText.setVisibility(GONE);
            leftPanel.setVisibility(GONE);
            rightPanel.setVisibility(GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // True in the first five seconds, when more than 25000 ms of 30000 remain: the warning
            // shows and children still get touches. After that this layout keeps all touches.
            if (millisUntilFinished > totalTime - 5 * 1000) {
                warningText.setVisibility(VISIBLE);
                interceptTouch = false;
            } else {
                warningText.setVisibility(INVISIBLE);
                interceptTouch = true;
            }

            if (millisUntilFinished < 30 * 1000 && millisUntilFinished > 25 * 1000) {
                hintText.setVisibility(VISIBLE);
            } else {
                hintText.setVisibility(INVISIBLE);
            }

            // Remaining whole seconds: 27400 ms gives 27.
            progressBar.setProgress((int) millisUntilFinished / 1000);
        }
    }
}
