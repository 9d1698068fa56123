/*
 * Shows a short coloured text tip in a popup placed above an anchor view. The constructor inflates
 * the content and loads the background drawable once. showTips picks the text and colour from a
 * type code and measures the content to size the window. It then hands off to showAt, which works
 * out the screen position and can post a delayed task on the shared handler. cancelAutoDismiss
 * empties that handler.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dev.tools.util.DisplayUtils;
import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.R;

public class TipsPopupWindow extends PopupWindow {

    private Context context;
    private TextView tipsTextView;
    private Drawable background;
    private View contentView;
    private String tipsText;
    /**
     * Delay in milliseconds before the posted TipsDismissTask runs; it is used only when showAt is
     * called with autoDismiss true.
     */
    private int displayDuration = 5000;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * window; showAt posts to it and cancelAutoDismiss empties it.
     */
    private Handler handler = new Handler();

    public TipsPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root size attributes of the layout are not applied;
        // showTips sets the window size from a measurement instead.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_living_tips, null);
        setContentView(contentView);
        tipsTextView = (TextView) contentView.findViewById(R.id.tipsTxtView);
        background = context.getResources().getDrawable(R.mipmap.n_tsy_tips_bg);
    }

    public void showTips(int type, View anchor, boolean autoDismiss) {
        int color = 0;
        // Type codes 1 to 6 each pick a string and a text colour, and only type 2 uses the warning
        // colour; any other code returns before the text, size or visibility change.
        if (type == 1) {
            tipsText = context.getResources().getString(R.string.living_tips_target);
            color = context.getResources().getColor(R.color.black);
        } else if (type == 2) {
            tipsText = context.getResources().getString(R.string.living_dialog_focus);
            color = context.getResources().getColor(R.color.red_warning_hl);
        } else if (type == 3) {
            tipsText = context.getResources().getString(R.string.living_tips_clear);
            color = context.getResources().getColor(R.color.black);
        } else if (type == 4) {
            tipsText = context.getResources().getString(R.string.living_tips_friend);
            color = context.getResources().getColor(R.color.black);
        }else if (type == 5) {
            tipsText = context.getResources().getString(R.string.video_call_connect_continue_warning_desc);
            color = context.getResources().getColor(R.color.black);
        }else if (type == 6) {
            tipsText = context.getResources().getString(R.string.living_tips_more_chance);
            color = context.getResources().getColor(R.color.black);
        }else{
            return;
        }
        tipsTextView.setText(tipsText);
        tipsTextView.setTextColor(color);
        // Passing 0 for both specs means UNSPECIFIED with size 0, so the content reports its
        // natural size for the new text; the width then gets 10 dp of extra room.
        contentView.measure(0, 0);
        int w = contentView.getMeasuredWidth() + DisplayUtils.dpToPx(10.0F);
        int h = contentView.getMeasuredHeight();
        setWidth(w);
        setHeight(h);
        setFocusable(false);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(background);
        setAnimationStyle(R.style.PopupWindowAnimation);
        showAt(anchor, type, autoDismiss);
    }

    public void showAt(View anchor, int type, boolean autoDismiss) {
        try{
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            // centered horizontally above the anchor view
            int x = location[0] + anchor.getMeasuredWidth() / 2 - getWidth() / 2;
            // The popup's bottom sits 5 dp above the anchor's top. For an anchor at (100, 800)
            // that is 200 px wide, a 150 x 60 px popup and 5 dp as 10 px, x = 100 + 100 - 75 = 125
            // and y = 800 - 60 - 10 = 730.
            int y = location[1] - getHeight() - DisplayUtils.dpToPx(5.0F);
            LogUtils.log("TipsPopupWindow", "Tips:w" + contentView.getMeasuredWidth() + " h:" + contentView.getMeasuredHeight() + " x:" + x + " y:" + y + " view location x:" + location[0] + " y:" + location[1]);
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            if(autoDismiss){
                // Every auto-dismiss call posts a new TipsDismissTask after 5000 ms. Earlier
                // postings are removed first, so only the latest one stays queued.
                cancelAutoDismiss();
                handler.postDelayed(new TipsDismissTask(this), displayDuration);
            }
        }catch (Exception e){
            // A failure in locating the anchor or showing the window is only printed, so the
            // caller gets no signal and no delayed task is posted.
            e.printStackTrace();
        }
    }

    public void cancelAutoDismiss(){
        // Removes every pending callback and message on this handler, including any queued
        // TipsDismissTask.
        handler.removeCallbacksAndMessages(null);
    }
}
