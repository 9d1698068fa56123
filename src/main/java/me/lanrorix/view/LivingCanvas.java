/*
 * Builds the video window of a live stream from the living_canvas layout and exposes setters that
 * other code calls to fill it: the host's name and sex icon, a hosted child view, a hand-indicator
 * tip, a favor layer, a mask and a flip animation of placeholder profile pictures. Construction
 * inflates the layout, looks up its child views and loads twenty drawables, so every setter relies
 * on initView having run first. The flip animation keeps state across calls: startFlipAnimation
 * builds a list of five points once and sets flipRunning, addFlipImage adds an image only while
 * that flag holds, and stopFlipAnimation clears the flag and removes every image.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.util.DisplayUtils;
import com.dev.tools.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Random;

import me.mz.lanrorix.R;

/**
 * 主播与观众直播时显示视频的窗口
 */
public class LivingCanvas extends FrameLayout {

    // 视频时主播用户的用户名
    private TextView userNameText;
    private ImageView sexImage;
    private FrameLayout videoContainer;
    private FrameLayout userViewContainer;
    private CircleScaleView maskView;
    private TextView handIndicatorImage;
    private TextView handIndicatorText;
    private FavorView favorView;
    RelativeLayout flipLayout;
    RelativeLayout handIndicatorLayout;
    LinearLayout userNameContainer;
    private DisplayImageOptions displayOptions;

    // 配置Flip动画开始
    private Drawable[] maleDrawables = new Drawable[10];
    private Drawable[] femaleDrawables = new Drawable[10];
    private Random random = new Random();
    private RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Vertical stops shared by every flip image, built on the first startFlipAnimation call and
     * reused afterwards, so later size changes do not move them.
     */
    private ArrayList<PointF> flipPoints;
    /**
     * Gate for addFlipImage: while false, requests to add images do nothing, which is how
     * stopFlipAnimation ends the stream of images.
     */
    private boolean flipRunning = false;
    int tipHeight = 0;
    /**
     * Side of each square flip image in pixels; it also spaces the flip points.
     */
    private int imageSize = DisplayUtils.dpToPx(60.0F);
    private boolean beauty = false;
    /**
     * Gap in pixels used when spacing the flip points.
     */
    int margin = DisplayUtils.dpToPx(12.0F);

    // 配置Flip动画结束


    public LivingCanvas(Context context) {
        super(context);
        initView(context);
    }

    public LivingCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivingCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 加载布局文件
    private void initView(Context context) {
        // 加载布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.living_canvas, this, true);

        // 查找视图
        userNameText = (TextView) view.findViewById(R.id.userName);
        sexImage = (ImageView) view.findViewById(R.id.sexImg);
        userNameContainer = (LinearLayout) view.findViewById(R.id.userNameContainer);
        userViewContainer = (FrameLayout) view.findViewById(R.id.userView);
        maskView = (CircleScaleView) view.findViewById(R.id.mask);
        handIndicatorLayout = (RelativeLayout) view.findViewById(R.id.rlayout_hand_indicator);
        // The indicator layout gets a click listener that receives this canvas.
        handIndicatorLayout.setOnClickListener(new CanvasCloseListener(this));
        handIndicatorImage = (TextView) view.findViewById(R.id.img_hand_indicator);
        handIndicatorText = (TextView) view.findViewById(R.id.txt_hand_indicator);
        favorView = (FavorView) view.findViewById(R.id.favorView);
        flipLayout = (RelativeLayout) view.findViewById(R.id.flipRl);
        videoContainer = (FrameLayout) view.findViewById(R.id.flayout_video_container);

        // Loaded here so both drawable arrays are full before any flip can start.
        loadDrawables();

        // The layout listener is attached to the name bar's tree observer and receives this
        // canvas.
        ViewTreeObserver vto2 = userNameContainer.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new CanvasLayoutListener(this));

        // UIL默认图片展示样式
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        // A single params object, a square of imageSize centred horizontally, is shared by every
        // flip image that addFlipImage adds.
        itemLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    }

    public int getTipHeight() {
        return tipHeight;
    }

    /**
     * 设置用户名
     */
    public void setUserName(String userName) {
        // 当用户名过长时，截取一定的长度进行显示
        String userNameDis = null;
        // Length is measured in bytes, not characters: a 25-letter ASCII name is 25 bytes, over
        // 24, so only its first 8 letters plus an ellipsis are shown, while with Android's default
        // UTF-8 ten Chinese characters take 30 bytes and are cut the same way.
        if (userName.getBytes().length > 24) {
            userNameDis = userName.substring(0, 8) + "...";
        } else {
            userNameDis = userName;
        }
        userNameText.setText(userNameDis);
    }

    /**
     * 设置性别图片
     */
    public void setSexImg(int sexImgId) {
        sexImage.setImageDrawable(getResources().getDrawable(sexImgId));
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return userNameText.getText().toString();
    }

    /**
     * 清除用户名和性别信息
     */
    public void clearUserInfo() {
        userNameText.setText("");
        sexImage.setImageDrawable(null);
    }

    /**
     * Uses GONE so the name row takes no space, then gives the video container fresh params that
     * fill this canvas, replacing whatever size or margins the layout file set.
     */
    public void hideUserInfo() {
        userNameText.setVisibility(View.GONE);
        sexImage.setVisibility(View.GONE);
        userNameContainer.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * 向userView添加子View
     */
    public void addUserView(View childView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        userViewContainer.addView(childView, layoutParams);
    }

    /**
     * 获取userView的起子View
     */
    public View getUserView() {
        // Only the first child is returned; null when the container is empty.
        if (userViewContainer.getChildCount() > 0) {
            return userViewContainer.getChildAt(0);
        }
        return null;
    }

    /**
     * 移除userView的所有子View
     */
    public void removeUserViews() {
        userViewContainer.removeAllViews();
    }

    public void setTipLayoutVisible(boolean visible) {
        handIndicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHandIndicatorText(String imageText, String text) {
        // Both views are hidden only when both strings are empty. The else branch sets the text
        // and makes both views visible again.
        if (StringUtils.isEmpty(imageText) && StringUtils.isEmpty(text)) {
            handIndicatorImage.setVisibility(GONE);
            handIndicatorText.setVisibility(GONE);
        } else {
            handIndicatorImage.setVisibility(VISIBLE);
            handIndicatorText.setVisibility(VISIBLE);
            handIndicatorImage.setText(imageText);
            handIndicatorText.setText(text);
        }
    }

    @Override
    public void bringToFront() {
        super.bringToFront();
        bringChildToFront(userViewContainer.getChildAt(0));
    }

    /**
     * Hiding first clears the favor layer's children, so showing it again starts empty.
     */
    public void setFavorViewVisible(boolean visible) {
        if (!visible) {
            clearFavorViews();
        }
        favorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void clearFavorViews() {
        if (favorView != null) {
            // Animations are cleared on each child before all children are removed together.
            for (int i = 0; i < favorView.getChildCount(); i++) {
                favorView.getChildAt(i).clearAnimation();
            }
            favorView.removeAllViews();
        }
    }

    public void refreshMask() {
        // Uses the measured size, so it passes zeros if called before this canvas has been
        // measured.
        maskView.resize(getMeasuredWidth(), getMeasuredHeight());
    }

    public void playFavorAnimation(int level, int count, float x, float y) {
        favorView.showFavor(level, count, x, y);
    }

    public void setOnFavorListener(FavorView.FavorActionListener favorListener) {
        favorView.setFavorListener(favorListener);
    }

    public void setMaskVisible(boolean visible) {
        maskView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBlurClickListener(OnClickListener clickListener) {
        maskView.setOnClickListener(clickListener);
    }

    public void setBeauty(boolean beauty) {
        this.beauty = beauty;
    }

    public boolean getBeauty() {
        return beauty;
    }

    /**
     * In beauty mode the count is replaced by 5 whatever was passed; for example setMaskCount(2)
     * with beauty on sends 5.
     */
    public void setMaskCount(int count) {
        if (getBeauty()) {
            count = 5;
        }
        maskView.updateMask(count);
    }

    public CircleScaleView getBlurView() {
        return maskView;
    }

    private void clearFlipImages() {
        // Walks from the last child down so removing a view does not shift the indices still to
        // visit; every child is cast to FlipRoundedImageView, so flipLayout must hold only those.
        for (int i = flipLayout.getChildCount() - 1; i >= 0; i--) {
            FlipRoundedImageView imageView = (FlipRoundedImageView) flipLayout.getChildAt(i);
            imageView.cancelFlip();
            flipLayout.removeView(imageView);
        }
    }

    public void startFlipAnimation(int gender) {
        flipLayout.setVisibility(VISIBLE);
        flipRunning = true;
        // Points are computed only while the list is missing, so the canvas and the name bar must
        // be measured before the first call or the points are built from zero sizes.
        if (flipPoints == null) {
            flipPoints = new ArrayList<>();

            // Vertical middle of the space left after subtracting the name bar's height.
            int centerY = (getMeasuredHeight() - userNameContainer.getMeasuredHeight()) / 2;

            int diffY = (int) (imageSize * 0.7);
            int diffY2 = (int) (imageSize * 0.3);

            // Example, if dpToPx gives 60 and 12: diffY is 42 and diffY2 is 18; a 600 px canvas
            // with a 40 px name bar gives centerY 280, so p1 and p2 sit at 184, p3 at 250, p4 at
            // 322 and p5 at 346.
            PointF p1 = new PointF(0, centerY - imageSize / 2 - margin * 2 - diffY); // top
            PointF p2 = new PointF(0, centerY - imageSize / 2 - margin * 2 - diffY);
            PointF p3 = new PointF(0, centerY - imageSize / 2); // center
            PointF p4 = new PointF(0, centerY + imageSize / 2 + margin);
            PointF p5 = new PointF(0, centerY + imageSize / 2 + margin + diffY - diffY2); // end

            flipPoints.add(p1);
            flipPoints.add(p2);
            flipPoints.add(p3);
            flipPoints.add(p4);
            flipPoints.add(p5);
        }
        // Four images start together with delays 0 to 3, all using the same point list.
        addFlipImage(0, gender);
        addFlipImage(1, gender);
        addFlipImage(2, gender);
        addFlipImage(3, gender);
    }

    /**
     * Clears the flag before removing images, so an addFlipImage call that arrives afterwards adds
     * nothing; both methods synchronize on this canvas.
     */
    public synchronized void stopFlipAnimation() {
        flipRunning = false;
        clearFlipImages();
        flipLayout.setVisibility(GONE);
    }

    /**
     * Does nothing unless a flip is running. Each image gets a random picture for the given sex (1
     * picks female, any other value male), the shared point list and an end callback holding this
     * canvas, the image and the sex.
     */
    synchronized void addFlipImage(int delay, int sex) {
        if (flipRunning) {
            FlipRoundedImageView imageView = new FlipRoundedImageView(getContext());
            imageView.setCornerRadius(100f);
            Drawable drawable = sex == 1 ? femaleDrawables[random.nextInt(femaleDrawables.length)] : maleDrawables[random.nextInt(maleDrawables.length)];
            imageView.setImageDrawable(drawable);
            imageView.setLayoutParams(itemLayoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            flipLayout.addView(imageView, itemLayoutParams);
            imageView.setPoints(flipPoints);
            imageView.setEndCallback(new FlipRemoveListener(this, imageView, sex));
            imageView.playFlip(delay);
        }
    }

    /**
     * Fills all ten slots of both arrays; addFlipImage draws a random index from 0 to 9, so each
     * slot must hold a drawable.
     */
    private void loadDrawables() {

        femaleDrawables[0] = getResources().getDrawable(R.mipmap.loadingprofile_female_1);
        femaleDrawables[1] = getResources().getDrawable(R.mipmap.loadingprofile_female_2);
        femaleDrawables[2] = getResources().getDrawable(R.mipmap.loadingprofile_female_3);
        femaleDrawables[3] = getResources().getDrawable(R.mipmap.loadingprofile_female_4);
        femaleDrawables[4] = getResources().getDrawable(R.mipmap.loadingprofile_female_5);
        femaleDrawables[5] = getResources().getDrawable(R.mipmap.loadingprofile_female_6);
        femaleDrawables[6] = getResources().getDrawable(R.mipmap.loadingprofile_female_7);
        femaleDrawables[7] = getResources().getDrawable(R.mipmap.loadingprofile_female_8);
        femaleDrawables[8] = getResources().getDrawable(R.mipmap.loadingprofile_female_9);
        femaleDrawables[9] = getResources().getDrawable(R.mipmap.loadingprofile_female_10);

        maleDrawables[0] = getResources().getDrawable(R.mipmap.loadingprofile_male_1);
        maleDrawables[1] = getResources().getDrawable(R.mipmap.loadingprofile_male_2);
        maleDrawables[2] = getResources().getDrawable(R.mipmap.loadingprofile_male_3);
        maleDrawables[3] = getResources().getDrawable(R.mipmap.loadingprofile_male_4);
        maleDrawables[4] = getResources().getDrawable(R.mipmap.loadingprofile_male_5);
        maleDrawables[5] = getResources().getDrawable(R.mipmap.loadingprofile_male_6);
        maleDrawables[6] = getResources().getDrawable(R.mipmap.loadingprofile_male_7);
        maleDrawables[7] = getResources().getDrawable(R.mipmap.loadingprofile_male_8);
        maleDrawables[8] = getResources().getDrawable(R.mipmap.loadingprofile_male_9);
        maleDrawables[9] = getResources().getDrawable(R.mipmap.loadingprofile_male_10);
    }
}
