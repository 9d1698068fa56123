/*
 * Drives a status banner above the matching screen. It switches between a slide prompt, a loading
 * state with an animated GIF, and a countdown message, all in one shared status TextView.
 * setSlideText and setLoading each set which tip layouts are visible. setLoadingTxt changes only
 * the text, so it is called together with setLoading(true).
 */
package me.lanrorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;

import pl.droidsonroids.gif.GifImageView;

public class MicTopTipsView extends FrameLayout{
    private RelativeLayout tipsLayout1 ;
    private RelativeLayout tipsLayout2;
    private RelativeLayout tipsLayout3;
    private GifImageView loadingImage;
    private TextView leftText;
    private TextView rightText;
    private TextView statusText;

    public MicTopTipsView(Context context) {
        super(context);
        initView(context);
    }

    public MicTopTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MicTopTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.mic_top_tips_view,this,true);
        statusText = (TextView) view.findViewById(R.id.statusTv);
        tipsLayout1 = (RelativeLayout) view.findViewById(R.id.tipsLayout1);
        tipsLayout2 = (RelativeLayout) view.findViewById(R.id.tipsLayout2);
        tipsLayout3 = (RelativeLayout) view.findViewById(R.id.tipsLayout3);
        loadingImage = (GifImageView) view.findViewById(R.id.loadingImg);
        leftText = (TextView) view.findViewById(R.id.leftTv);
        rightText = (TextView) view.findViewById(R.id.rightTv);
    }

    /**
     * Shows the first tip layout and hides the loading GIF and the third layout. It does not
     * change the second layout. A true flag shows the release prompt; false shows the keep-sliding
     * prompt.
     */
    public void setSlideText(boolean isUnlocking){
        tipsLayout1.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        tipsLayout3.setVisibility(GONE);
        if (isUnlocking){
            statusText.setText("松手，进行匹配");
        }else{
            statusText.setText("继续下滑，准备匹配");
        }
    }

    /**
     * The second and third layouts are hidden in both cases. The first layout and the GIF follow
     * the flag. The status text is not touched, so earlier text stays until setLoadingTxt or
     * setSlideText replaces it.
     */
    public void setLoading(boolean visiable){
        tipsLayout1.setVisibility((visiable?VISIBLE:GONE));
        tipsLayout2.setVisibility(GONE);
        tipsLayout3.setVisibility(GONE);
        loadingImage.setVisibility((visiable?VISIBLE:GONE));
    }

    public void setLoadingTxt(int second){
        // The int fills the %1$s slot, so 5 becomes the message ending in "5秒".
        statusText.setText(String.format("正在匹配，大约等待%1$s秒",second));
    }

}
