/*
 * A PopupWindow that shows one styled text message and schedules dismissRunnable to run one second
 * later. initView inflates the content and finds the message view. setSize fixes the size and
 * makes the popup non-focusable. showMessage styles the text and posts the delayed run, and
 * cancelDismiss removes every pending post. showMessage does not display the popup, so the caller
 * must show it.
 */
package me.lanrorix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.mz.lanrorix.R;

/**
 * 自动消失的Dialog
 */
public class AutoDismissDialog extends PopupWindow {

    private View contentView;
    private TextView messageView;

    Handler handler = new Handler();
    Runnable dismissRunnable;
    private Context context;

    public AutoDismissDialog(Context context) {
        super(context);
        this.dismissRunnable = new AutoDismissTask(this);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        this.context=context;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_auto_dismiss, null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.toastView);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
        setFocusable(false);
        setOutsideTouchable(false);
        // update applies the new size and flags if the popup is already showing.
        update();
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
    }

    public void showMessage(boolean success, String msg) {
        messageView.setText(msg);
        messageView.setBackgroundColor(context.getResources().getColor(R.color.alpha));
        messageView.setTextColor(context.getResources().getColor(android.R.color.white));
        messageView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Each call posts its own run 1000 ms later. Earlier posts stay queued until
        // cancelDismiss.
        handler.postDelayed(dismissRunnable, 1000);
    }

    public void cancelDismiss() {
        handler.removeCallbacksAndMessages(null);
    }

}
