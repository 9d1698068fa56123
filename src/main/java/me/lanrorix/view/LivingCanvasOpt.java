/*
 * Drives one video tile of a live view. The tile holds a container for a video view and several
 * overlays on top of it: the user's name, city and distance, a loading spinner, a wheel progress,
 * a short-lived outline, a status text and a heart-like button with floating score labels. Callers
 * move the tile between states through the show/hide methods. Each of these sets the visibility of
 * some of the child views found once in initViews, so any view a method does not touch keeps its
 * state from earlier calls. positionIndex links setPositionListener, showUserLeft and
 * showVacantSeat, and heartEnlarged links the big-heart switches to playLikeAnimation.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.ScreenUtil;
import me.mz.lanrorix.view.drawable.LoadingDrawable;

public class LivingCanvasOpt extends RelativeLayout {

    private FrameLayout heartLikeLayout;
    private LinearLayout userNameContainer;
    private StrokeTextView userName;
    private LinearLayout videoContainer;
    private ImageView positionIcon;
    View outlineView;
    private TextView cityText;
    private TextView distanceText;
    private CircleScaleView maskView;
    private View divisionView;
    private int screenWidth;
    private int screenHeight;
    ImageView likeActiveIcon;
    ImageView likeNormalIcon;
    private ProgressBar progressBar;
    private WheelProgress wheelProgress;
    private TextView backgroundText;
    private FavorView favorView;
    private View frameLayout;
    PositionListener positionListener;
    private String cityName;
    /**
     * Running count of likes shown on this tile. It only grows, and showLikeScore increments it
     * before formatting.
     */
    private int likeScore = 0;
    /**
     * Set by enableBigHeart and cleared by disableBigHeart. While it is true, playLikeAnimation
     * shows the active icon without running the frame animation.
     */
    boolean heartEnlarged;
    /**
     * -1 means no seat index is assigned. setPositionListener assigns it, showUserLeft resets it,
     * and showVacantSeat only redraws while it is -1.
     */
    int positionIndex = -1;
    private boolean beautyEnabled = false;

    public LivingCanvasOpt(Context context) {
        super(context);
        this.initViews(context);
    }

    public LivingCanvasOpt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public LivingCanvasOpt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view. That is
     * why later lookups can go through either root or this. Every later method dereferences these
     * fields without null checks, so the layout must contain each id.
     */
    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.living_canvas_opt, this, true);
        this.frameLayout = this.findViewById(R.id.frame_layout);
        this.userName = (StrokeTextView) this.findViewById(R.id.userName);
        this.userNameContainer = (LinearLayout) root.findViewById(R.id.userNameContainer);
        this.maskView = (CircleScaleView) root.findViewById(R.id.mask);
        this.favorView = (FavorView) root.findViewById(R.id.favorView);
        this.videoContainer = (LinearLayout) root.findViewById(R.id.flayout_video_container);
        this.screenHeight = ScreenUtil.getScreenHeight(context);
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        this.likeActiveIcon = (ImageView) this.findViewById(R.id.active);
        this.likeNormalIcon = (ImageView) this.findViewById(R.id.nor);
        this.cityText = (TextView) this.findViewById(R.id.city);
        this.distanceText = (TextView) this.findViewById(R.id.distance);
        this.positionIcon = (ImageView) this.findViewById(R.id.position);
        this.divisionView = this.findViewById(R.id.division);
        this.outlineView = this.findViewById(R.id.outline);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress);
        this.wheelProgress = (WheelProgress) this.findViewById(R.id.wheel_progress);
        // The wheel's range is fixed at 0 to 100, so callers of showProgress pass a percentage.
        this.wheelProgress.setMaxProgress(100);
        this.backgroundText = (TextView) this.findViewById(R.id.background);
        this.backgroundText.setVisibility(GONE);
        this.heartLikeLayout = (FrameLayout) this.findViewById(R.id.heart_like_layout);
        this.likeNormalIcon.setOnClickListener(new OptClickListener(this));
    }

    /**
     * Shows a fixed "left" message over an otherwise cleared tile. Resetting positionIndex to -1
     * lets a later showVacantSeat take effect.
     */
    public void showUserLeft() {
        this.hideAllViews();
        this.backgroundText.setVisibility(VISIBLE);
        this.backgroundText.setText("他已离开");
        this.positionIndex = -1;
    }

    /**
     * Does nothing while a seat index is assigned. Only after showUserLeft, or before any
     * setPositionListener call, does it clear the tile and show the vacant message.
     */
    public void showVacantSeat() {
        if (this.positionIndex == -1) {
            this.hideAllViews();
            this.backgroundText.setVisibility(VISIBLE);
            this.backgroundText.setText("暂时空缺");
        }
    }

    /**
     * Each call adds a new TextView to heartLikeLayout, so overlapping taps stack several labels.
     * Because the count is incremented first, the first call displays 1, the second 2, and so on.
     * The animation is loaded with the current activity from MzApplication rather than this view's
     * context. The listener is attached after startAnimation and is given the label it belongs to.
     */
    final void showLikeScore() {
        MZActivity activity = MzApplication.getInstance().getCurrentActivity();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.add_score_anim);
        TextView scoreView = new TextView(this.getContext());
        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so the label is centered in the
        // heart layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        scoreView.setLayoutParams(params);
        ++this.likeScore;
        scoreView.setText(this.getResources().getString(R.string.living_opt_heart_like_score, new Object[]{Integer.valueOf(this.likeScore)}));
        scoreView.setTextSize(30.0F);
        TextPaint paint = scoreView.getPaint();
        paint.setFakeBoldText(true);
        scoreView.setTextColor(this.getResources().getColor(R.color.living_opt_red01));
        this.heartLikeLayout.addView(scoreView);
        scoreView.startAnimation(animation);
        animation.setAnimationListener(new OptAnimationListener(this, scoreView));
    }

    /**
     * Swaps both heart icons to the bigger images and gives the active icon a different click
     * listener from the one disableBigHeart installs.
     */
    public void enableBigHeart() {
        this.heartEnlarged = true;
        this.likeNormalIcon.setImageResource(R.mipmap.living_video_heart_like_bigger_nor);
        this.likeActiveIcon.setImageResource(R.mipmap.living_video_heart_like_bigger_active);
        this.likeActiveIcon.setOnClickListener(new OptActionClickListener(this));
    }

    public void disableBigHeart() {
        this.heartEnlarged = false;
        // One wrap-content, centered params object is shared by both icons. It replaces any size
        // the layout file gave them.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        this.likeNormalIcon.setLayoutParams(params);
        this.likeActiveIcon.setLayoutParams(params);
        this.likeActiveIcon.setOnClickListener(new HeartLikeClickListener(this));
    }

    public void showProgress(int progress, String text) {
        this.wheelProgress.setVisibility(VISIBLE);
        this.wheelProgress.setProgress(progress);
        this.wheelProgress.setText(text);
    }

    public void hideProgress() {
        this.wheelProgress.setVisibility(GONE);
    }

    /**
     * The outline is raised above its siblings and a HideViewTask is posted to the main looper one
     * second later. Repeated calls each post their own task.
     */
    public void showOutline() {
        this.outlineView.setVisibility(VISIBLE);
        this.outlineView.bringToFront();
        (new Handler(Looper.getMainLooper())).postDelayed(new HideViewTask(this), 1000L);
    }

    /**
     * Only ever makes views visible; empty input leaves the earlier state in place. cityName
     * changes only for a non-empty city. A distance of "3.5" is shown as "3.5km", while "0", empty
     * or null is skipped. The divider appears only when both texts end up visible, which counts
     * text shown by earlier calls too.
     */
    public void setCityAndDistance(String city, String distance) {
        if (city != null && !city.isEmpty()) {
            this.cityText.setText(city);
            this.cityText.setVisibility(VISIBLE);
            this.positionIcon.setVisibility(VISIBLE);
            this.cityName = city;
        }

        if (distance != null && !distance.isEmpty() && !distance.equals("0")) {
            StringBuilder builder = new StringBuilder();
            this.distanceText.setText(builder.append(distance).append("km").toString());
            this.distanceText.setVisibility(VISIBLE);
        }

        if (this.cityText.getVisibility() == VISIBLE && this.distanceText.getVisibility() == VISIBLE) {
            this.divisionView.setVisibility(VISIBLE);
        }

    }

    /**
     * Sets only vertical gravity, so any horizontal gravity set by setUserPosition is dropped.
     */
    public void setUserPositionToBottom(boolean toBottom) {
        this.userNameContainer.setGravity(toBottom ? Gravity.BOTTOM : Gravity.TOP);
    }

    public void setUserPosition(int position) {
        // Corner placement is only used in position mode 2; otherwise the name stays top-centered.
        if (AppSession.getInstance().getPositionMode() != 2) {
            // Any position mode other than 2 ignores the position argument entirely.
            this.userNameContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else if (position == 0) {
            this.userNameContainer.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if (position == 1) {
            this.userNameContainer.setGravity(Gravity.RIGHT | Gravity.TOP);
        } else if (position == 2) {
            this.userNameContainer.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        } else {
            // Position 3 and any other value not matched above, including negatives, fall through
            // to bottom-right.
            this.userNameContainer.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        }

    }

    /**
     * Returns "" rather than null when no non-empty city has been set.
     */
    public String getCity() {
        return this.cityName == null ? "" : this.cityName;
    }

    /**
     * The mask, favor view and video container are not touched, so they keep their current
     * visibility.
     */
    public void hideAllViews() {
        this.progressBar.setVisibility(GONE);
        this.likeNormalIcon.setVisibility(GONE);
        this.likeActiveIcon.setVisibility(GONE);
        this.outlineView.setVisibility(GONE);
        this.wheelProgress.setVisibility(GONE);
        this.backgroundText.setVisibility(GONE);
        this.userNameContainer.setVisibility(GONE);
        this.positionIcon.setVisibility(GONE);
        this.cityText.setVisibility(GONE);
        this.distanceText.setVisibility(GONE);
        this.divisionView.setVisibility(GONE);
    }

    /**
     * Hides the overlays at once and posts a ShowViewTask to the main looper 100 ms later.
     */
    public void resetViewsDelayed() {
        this.backgroundText.setVisibility(GONE);
        this.progressBar.setVisibility(GONE);
        this.likeActiveIcon.setVisibility(GONE);
        (new Handler(Looper.getMainLooper())).postDelayed(new ShowViewTask(this), 100L);
    }

    /**
     * Turns the background text on without changing its text, so it shows whatever message was
     * last set. A new LoadingDrawable with 80×80 bounds is built on each call. Color -1 is opaque
     * white as an ARGB int.
     */
    public void showLoading() {
        this.backgroundText.setVisibility(VISIBLE);
        this.likeActiveIcon.setVisibility(GONE);
        this.likeNormalIcon.setVisibility(GONE);
        LoadingDrawable drawable = new LoadingDrawable();
        drawable.setBounds(0, 0, 80, 80);
        drawable.setColor(-1);
        this.progressBar.setIndeterminateDrawable(drawable);
        this.progressBar.setVisibility(VISIBLE);
    }

    public void playLikeAnimation() {
        this.backgroundText.setVisibility(GONE);
        this.progressBar.setVisibility(GONE);
        this.likeNormalIcon.setVisibility(GONE);
        this.likeActiveIcon.setVisibility(VISIBLE);
        if (!this.heartEnlarged) {
            // View.setBackgroundResource returns early when given the same non-zero id it already
            // holds. Clearing to 0 first forces a new AnimationDrawable, so start() plays from the
            // first frame each time.
            this.likeActiveIcon.setBackgroundResource(0);
            this.likeActiveIcon.setBackgroundResource(R.drawable.heart_like_anim);
            // The cast relies on heart_like_anim being an animation-list drawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) this.likeActiveIcon.getBackground();
            animationDrawable.start();
        }

    }

    /**
     * Null or empty clears the text but leaves the view's visibility as it was.
     */
    public void setUserName(String name) {
        if (name != null && !name.isEmpty()) {
            // Names longer than 24 bytes are cut to their first 8 characters.
            if (name.getBytes().length > 24) {
                // With Android's UTF-8 default charset, a name of 9 Chinese characters is 27 bytes
                // and is shown as its first 8 characters plus "...". A 20-letter ASCII name is 20
                // bytes and is kept whole. More than 24 UTF-8 bytes implies at least 9 chars, so
                // substring(0, 8) stays in range.
                name = name.substring(0, 8) + "...";
            }

            this.userName.setText(name);
            this.userName.setVisibility(VISIBLE);
        } else {
            this.userName.setText("");
        }

    }

    public void showUserNameContainer() {
        this.userNameContainer.setVisibility(VISIBLE);
    }

    public void addVideoView(View videoView) {
        // -1 is MATCH_PARENT. Views are appended, but both getters return only the first child, so
        // later additions are not returned.
        this.videoContainer.addView(videoView, new LinearLayout.LayoutParams(-1, -1));
    }

    public View getVideoView() {
        // Checks the child count first and returns null for an empty container.
        return this.videoContainer.getChildCount() > 0 ? this.videoContainer.getChildAt(0) : null;
    }

    public View getVideoCanvas() {
        return this.videoContainer.getChildAt(0);
    }

    /**
     * Hiding also clears the favor view's children, so old animations do not resume when it is
     * shown again.
     */
    public void setFavorViewVisible(boolean visible) {
        if (!visible) {
            this.clearFavorViews();
        }

        this.favorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void clearFavorViews() {
        if (this.favorView != null) {
            // Animations are cleared on each child before removeAllViews so none keep running on
            // detached views.
            for (int index = 0; index < this.favorView.getChildCount(); ++index) {
                this.favorView.getChildAt(index).clearAnimation();
            }

            this.favorView.removeAllViews();
        }

    }

    public void setOnFavorListener(FavorView.FavorActionListener listener) {
        this.favorView.setFavorListener(listener);
    }

    public void setPositionListener(PositionListener listener, int index) {
        this.positionListener = listener;
        // The index stored here is what blocks showVacantSeat until showUserLeft resets it.
        this.positionIndex = index;
    }

    public void setMaskVisible(boolean visible) {
        this.maskView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The click listener is attached to the mask view, which getBlurView also returns.
     */
    public void setBlurClickListener(OnClickListener listener) {
        this.maskView.setOnClickListener(listener);
    }

    public void setBeauty(boolean beauty) {
        // Only stored and returned by getBeauty; no view in this class reads it.
        this.beautyEnabled = beauty;
    }

    public boolean getBeauty() {
        return this.beautyEnabled;
    }

    public CircleScaleView getBlurView() {
        return this.maskView;
    }

    public interface PositionListener {
        void onPosition(int position);
    }
}
