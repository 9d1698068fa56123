/*
 * Shows a message in a coloured text banner inside a popup and schedules one shared dismiss task
 * 2500 ms after each message. setPopupSize supplies the size, a transparent background and the
 * animation style. The two message methods only change the text and colours and restart the timer,
 * so showing the window is left to the caller. The handler and the Runnable are created with the
 * window and reused by every call.
 */
package me.lanrorix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class ToastPopupWindow extends PopupWindow {

    private Context context;
    private TextView messageView;
    private View contentView;
    Handler handler = new Handler();
    /**
     * A single instance is kept so removeCallbacks can find its earlier postings; a new object on
     * each call would leave the older timers queued.
     */
    Runnable dismissTask = new ToastDismissTask(this);

    public ToastPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.app_toast_layout, null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.toastView);
    }

    public void setPopupSize(int width, int height) {
        setWidth(width);
        setHeight(height);
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        // Fully transparent, so only the content view's own colours show.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.popwin_anim_style);
    }

    public void showMessage(boolean success, String message) {
        messageView.setText(message);
        // Success uses the marine background and failure uses strong_pink; the text is white in
        // both cases.
        if (success) {
            messageView.setBackgroundColor(context.getResources().getColor(R.color.marine));
            messageView.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            messageView.setBackgroundColor(context.getResources().getColor(R.color.strong_pink));
            messageView.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        // Earlier postings of the same Runnable are removed before it is posted again, so the
        // latest call's 2500 ms timer is the one that fires.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, 2500);
    }

    /**
     * Matches the failure branch of showMessage, but takes white from the app's colour resources
     * instead of the platform's.
     */
    public void showDefaultMessage(String message) {
        messageView.setText(message);
        messageView.setBackgroundColor(context.getResources().getColor(R.color.strong_pink));
        messageView.setTextColor(context.getResources().getColor(R.color.white));
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, 2500);
    }

    public void cancelDismiss() {
        // Clears the pending dismissTask along with anything else queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
