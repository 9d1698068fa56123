/*
 * One tile of a multi-person live view, inflated from living_cavans_multiple, with a video
 * container, a name, a sex icon, owner and speaker badges, a ripple view and a favor layer. Both
 * badges start hidden, and the other methods forward to those views. Only a Context constructor
 * exists, so the tile is created in code rather than inflated from XML.
 */
package me.lanrorix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class LivingCanvasMultiple extends RelativeLayout {

    private TextView userNameText;
    private ImageView sexImage;
    private CircleScaleView rippleView;
    private FavorView favorView;
    private LinearLayout videoContainer;

    int viewHeight;
    int viewWidth;
    private ImageView roomOwnerImage;
    private ImageView speakerImage;
    /**
     * Stored and returned only; nothing else here reads it.
     */
    private int count = 0;

    public LivingCanvasMultiple(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.living_cavans_multiple, this, true);
        videoContainer = (LinearLayout) view.findViewById(R.id.videoContainer);
        userNameText = (TextView) view.findViewById(R.id.userNameTxt);
        sexImage = (ImageView) view.findViewById(R.id.sexImg);
        rippleView = (CircleScaleView) view.findViewById(R.id.ripperView);
        roomOwnerImage = (ImageView) view.findViewById(R.id.roomOwner);
        // Called right after its view is found; placed before the lookup, the field would still be
        // null and the call would throw.
        setRoomOwnerVisible(false);
        speakerImage = (ImageView) view.findViewById(R.id.speakerImg);
        setSpeakerImgVisible(false);
        favorView = (FavorView) view.findViewById(R.id.favorView);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setFavorViewVisible(boolean visible) {
        if (!visible) {
            clearFavorViews();
        }
        favorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void clearFavorViews() {
        if (favorView != null) {
            for (int i = 0; i < favorView.getChildCount(); i++) {
                favorView.getChildAt(i).clearAnimation();
            }
            favorView.removeAllViews();
        }
    }

    public void playFavorAtCenter() {
        // Reads the measured size, so before measurement the favor plays at (0, 0); a 720 by 1280
        // tile passes 720, 1280 and the centre 360, 640.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        favorView.showFavor(viewWidth, viewHeight, viewWidth / 2, viewHeight / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnFavorListener(FavorView.FavorListener favorListener) {
        favorView.setFavorListener(favorListener);
    }

    public void addFavor(FavorView.FavorItem curFavor, int number) {
        favorView.addFavor(curFavor, number);
    }


    public void addVideoView(View videoView) {
        // -1 is MATCH_PARENT for both sides, so the video fills the container.
        videoContainer.addView(videoView, new LinearLayout.LayoutParams(-1, -1));
    }

    public void setOnBlurClickListener(OnClickListener onClickListener) {
        rippleView.setOnClickListener(onClickListener);
    }

    public View getVideoView() {
        if (videoContainer.getChildCount() > 0) {
            return videoContainer.getChildAt(0);
        }
        return null;
    }

    public void startRipple() {
        // Always passes 5 to the ripple view.
        rippleView.updateMask(5);
    }

    public void setUserName(String name) {
        userNameText.setText(name);
    }


    public void setSex(int sex) {
        // 2 selects the female icon; any other value, including 0 or 1, selects the male icon.
        if (sex == 2) {
            sexImage.setImageDrawable(getResources().getDrawable(R.mipmap.gray_female_icon));
        } else {
            sexImage.setImageDrawable(getResources().getDrawable(R.mipmap.gray_male_icon));
        }

    }

    public void setRoomOwnerVisible(boolean visible) {
        roomOwnerImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSpeakerImgVisible(boolean visible) {
        speakerImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
