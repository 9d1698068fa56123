/*
 * Builds a variant of the live video window from the living_canvas2 layout, holding a video
 * container, the host's name and sex icon, a favor layer, a mask and a horizontal progress bar
 * with two side labels. All views are looked up once in initView and the public setters forward to
 * them, so none of them works before construction ends. Name truncation, favor clearing and the
 * beauty override of the mask count follow the same rules as in LivingCanvas.
 */
package me.lanrorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.util.LogUtils;
import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.DensityUtils;

/**
 * 主播与观众直播时显示视频的窗口
 */
public class LivingCanvas2 extends FrameLayout {

    // 视频时主播用户的用户名
    private StrokeTextView userNameText;
    private ImageView sexImage;
    private LinearLayout videoContainer;
    private CircleScaleView maskView;
    private FavorView favorView;
    private LinearLayout userNameContainer;
    private LinearLayout progressBarContainer;
    private HorizontalProgressBar progressBar;
    private TextView leftText;
    private TextView rightText;

    private int tipHeight = 0;
    private int imageSize = DensityUtils.dpToPx(60.0F);
    private boolean beauty = false;
    private RelativeLayout.LayoutParams itemLayoutParams;


    public LivingCanvas2(Context context) {
        super(context);
        initView(context);
    }

    public LivingCanvas2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivingCanvas2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 加载布局文件
    private void initView(Context context) {
        // 加载布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.living_canvas2, this, true);

        // 查找视图
        userNameText = (StrokeTextView) findViewById(R.id.userName);
        sexImage = (ImageView) view.findViewById(R.id.sexImg);
        userNameContainer = (LinearLayout) view.findViewById(R.id.userNameContainer);
        maskView = (CircleScaleView) view.findViewById(R.id.mask);
        favorView = (FavorView) view.findViewById(R.id.favorView);
        videoContainer = (LinearLayout) view.findViewById(R.id.flayout_video_container);
        progressBar = (HorizontalProgressBar) view.findViewById(R.id.horizontal_progress_bar);
        progressBarContainer = (LinearLayout) view.findViewById(R.id.llayout_progress_bar);
        leftText = (TextView) view.findViewById(R.id.left_text);
        rightText = (TextView) view.findViewById(R.id.right_text);

        itemLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    }

    public int getTipHeight() {
        return tipHeight;
    }

    /**
     * true centres the name bar horizontally, false also pins it to the bottom; the progress bar
     * row is pinned to the bottom either way.
     */
    public void setUserContainer(boolean visible) {
        userNameContainer.setGravity(visible ? Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        progressBarContainer.setGravity(Gravity.BOTTOM);
    }

    /**
     * 设置用户名
     */
    public void setUserName(String userName) {
        // 当用户名过长时，截取一定的长度进行显示
        String userNameDis = null;
        // Byte length decides: a 25-letter ASCII name is 25 bytes, over 24, so its first 8 letters
        // followed by an ellipsis are shown.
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
     * Takes a View visibility constant and applies it to the name, the sex icon and their
     * container alike.
     */
    public void setUserVisibile(int visibility) {
        userNameText.setVisibility(visibility);
        sexImage.setVisibility(visibility);
        userNameContainer.setVisibility(visibility);
    }

    /**
     * INVISIBLE keeps the name row's space in the layout, unlike GONE, so the views around it do
     * not shift.
     */
    public void hideUserInfo() {
        userNameText.setVisibility(View.INVISIBLE);
        sexImage.setVisibility(View.INVISIBLE);
        userNameContainer.setVisibility(View.INVISIBLE);
    }

    public void showUserInfo() {
        userNameText.setVisibility(View.VISIBLE);
        sexImage.setVisibility(View.VISIBLE);
        userNameContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 向userView添加子View
     */
    public void addVideoView(View childView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContainer.addView(childView, layoutParams);
    }

    /**
     * Returns the first child, or null if the container is empty.
     */
    public View getVideoView() {
        if (videoContainer.getChildCount() > 0) {
            return videoContainer.getChildAt(0);
        }
        return null;
    }

    public void removeVideoViews() {
        videoContainer.removeAllViews();
    }

    /**
     * Gives the same result as getVideoView: getChildAt returns null for an index out of range, so
     * an empty container yields null.
     */
    public View getVideoCanvas() {
        return videoContainer.getChildAt(0);
    }

    public void setFavorViewVisible(boolean visible) {
        // Hiding first strips animations and children, so showing again starts with an empty
        // layer.
        if (!visible) {
            clearFavorViews();
        }
        favorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void clearFavorViews() {
        if (favorView != null) {
            for (int i = 0; i < favorView.getChildCount(); i++) {
                favorView.getChildAt(i).clearAnimation();
            }
            favorView.removeAllViews();
        }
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

    public void setMaskCount(int count) {
        // Beauty mode replaces the count with 5; for example a passed 2 becomes 5.
        if (getBeauty()) {
            count = 5;
        }
        LogUtils.debug("LivingCanvas2", "updateMask beauty:" + getBaseline() + " count:" + count + " width:" + getWidth()+" height:"+getHeight());
        maskView.updateMask(count);
    }

    public CircleScaleView getBlurView() {
        return maskView;
    }

    public void resetMask() {
        maskView.reset();
    }

    /**
     * Applies the same visibility to the bar and its row; the row is changed only when the bar was
     * found.
     */
    public void setProgressBarVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
            progressBarContainer.setVisibility(visibility);
        }
    }

    public void setProgressBarMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }


    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setLeftTextVisibility(int visibility) {
          leftText.setVisibility(visibility);
    }

    public void setLeftTextString(String text) {
        leftText.setText(text);
    }

    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }
}
