/*
 * Builds a room card from an inflated layout that shows a room name, a distance text, up to four
 * background images and up to four sex icons. Each constructor inflates the layout and caches its
 * child views, so every setter works only on those cached views. The image and icon setters first
 * hide all four slots of their kind and then reveal one slot per input entry, in list order.
 */
package me.lanrorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.dev.tools.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.R;

public class MicRoomInfoView extends FrameLayout{
    private TextView roomNameText;
    private TextView roomDistanceText;
    private ImageView backgroundImage1;
    private ImageView backgroundImage2;
    private ImageView backgroundImage3;
    private ImageView backgroundImage4;
    private SquareLayout roomBackground;
    /**
     * Slot i shows the entry at position i of the list passed to setSex; the order is set by the
     * add calls in initView.
     */
    private List<ImageView> sexIcons = new ArrayList<>();
    /**
     * Holds the same four views as backgroundImage1..4, in that order, so setBackgroundImageUrls
     * can address a slot by URL index.
     */
    private List<ImageView> backgroundImages = new ArrayList<>();

    public MicRoomInfoView(Context context) {
        super(context);
        initView(context);
    }

    public MicRoomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MicRoomInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout. All
     * three constructors call this method, so the cached fields are set before any setter runs.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.mic_room_info_view,this,true);
        roomBackground = (SquareLayout) view.findViewById(R.id.slayout_room_background);
        roomNameText = (TextView) view.findViewById(R.id.txt_mic_room_name);
        roomDistanceText = (TextView) view.findViewById(R.id.txt_mic_room_distance);
        backgroundImage1 = (ImageView) view.findViewById(R.id.image_background_1);
        backgroundImage2 = (ImageView) view.findViewById(R.id.image_background_2);
        backgroundImage3 = (ImageView) view.findViewById(R.id.image_background_3);
        backgroundImage4 = (ImageView) view.findViewById(R.id.image_background_4);
        backgroundImages.add(backgroundImage1);
        backgroundImages.add(backgroundImage2);
        backgroundImages.add(backgroundImage3);
        backgroundImages.add(backgroundImage4);
        sexIcons.add((ImageView) view.findViewById(R.id.img_mic_room_sex1));
        sexIcons.add((ImageView) view.findViewById(R.id.img_mic_room_sex2));
        sexIcons.add((ImageView) view.findViewById(R.id.img_mic_room_sex3));
        sexIcons.add((ImageView) view.findViewById(R.id.img_mic_room_sex4));

    }
    public void setRoomName(String name){
            roomNameText.setText(name);
    }

    public void setRoomDistance(String distance){
        roomDistanceText.setText(distance);
    }

    /**
     * Each entry fills the icon slot at the same index, so the list must hold at most four
     * entries. Values other than 1 or 2 leave that slot hidden. For example, [1, 0, 2] shows a
     * male icon in slot 1, hides slot 2, shows a female icon in slot 3 and keeps slot 4 hidden.
     */
    public void setSex(ArrayList<Integer> mics){
        for(int i=0;i<sexIcons.size();i++){
            sexIcons.get(i).setVisibility(GONE);
        }
        // All slots are already hidden at this point, so a null or empty list leaves no icon
        // visible.
        if(mics == null || mics.size() ==0 ) return ;
        int size = mics.size();
        for(int i=0;i<size;i++){
            int sex = mics.get(i);
            // 2 = female, 1 = male
            if (sex == 2){
                sexIcons.get(i).setImageResource(R.mipmap.gray_female_icon);
                sexIcons.get(i).setVisibility(VISIBLE);
            }else if(sex == 1){
                sexIcons.get(i).setImageResource(R.mipmap.gray_male_icon);
                sexIcons.get(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The view shows at most four URLs. With six URLs, only the first four are loaded. With two
     * URLs, slots 1 and 2 become visible and slots 3 and 4 stay hidden from the reset.
     */
    public void setBackgroundImageUrls(String[] urls, DisplayImageOptions.Builder options){
        hideBackgroundImages();
        int length = urls.length>4?4:urls.length;
        for(int i=0;i<length;i++){
            // The fail and empty-URI placeholders are set on the caller's builder before each
            // build, so that builder keeps these settings after the call.
            ImageLoader.getInstance().displayImage(urls[i],backgroundImages.get(i),options.showImageOnFail(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).build());
            backgroundImages.get(i).setVisibility(VISIBLE);
            LogUtils.log("SaqureLayout","setBackgroundImageUrl url:"+urls[i]);
        }
    }

    /**
     * Hides the four views through their own fields, which are the same views held in
     * backgroundImages.
     */
    public void hideBackgroundImages(){
        backgroundImage1.setVisibility(GONE);
        backgroundImage2.setVisibility(GONE);
        backgroundImage3.setVisibility(GONE);
        backgroundImage4.setVisibility(GONE);
    }
}
