package me.mz.lanrorix.chatting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Voice bubble image that blinks while its voice message plays or loads. Received voice is drawn
 * from the left edge, sent voice from the right.
 */
public class CCPAnimImageView extends ImageView {
    private Animation animation;

    public CCPAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAnimation() {
        animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
    }

    public void setVoiceFrom(boolean from) {
        setScaleType(from ? ScaleType.FIT_START : ScaleType.FIT_END);
    }

    /**
     * Width in pixels.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        }
    }

    public void startVoiceAnimation() {
        if (animation != null) {
            startAnimation(animation);
        }
    }

    public void stopVoiceAnimation() {
        clearAnimation();
    }
}
