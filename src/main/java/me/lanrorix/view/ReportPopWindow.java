/*
 * Shows a centered popup with two report choices and a cancel option. The caller builds the window
 * with a context and then calls showReportOptions with a listener. That method inflates the
 * content, sizes and shows the popup, and wires the options so each one dismisses the popup first.
 * The listener receives 0 or 1; cancel only dismisses.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;

public class ReportPopWindow extends PopupWindow {
    private Context context;
    public interface OnReportListener {
        void onReportSelected(int index);
    }

    /**
     * No content is set here; showReportOptions supplies it on each call.
     */
    public ReportPopWindow(Context context){
        this.context = context;
    }

    /**
     * Each call inflates a fresh view and replaces the content. The popup is anchored to the decor
     * view of the activity that MzApplication reports as current, so that activity must exist when
     * this runs.
     */
    public void showReportOptions(final OnReportListener reportListener){
        View view = LayoutInflater.from(context).inflate(R.layout.mic_room_report_layout,null);
        TextView optionOne = (TextView) view.findViewById(R.id.report_one);
        TextView optionTwo = (TextView) view.findViewById(R.id.report_two);
        TextView dismiss = (TextView) view.findViewById(R.id.report_no);
        this.setContentView(view);
        this.setWidth(DisplayUtils.dpToPx(270));
        this.setHeight(DisplayUtils.dpToPx(249));
        // Focusable lets the popup take input while it is open, and outside touches are not
        // delivered to it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // A transparent drawable lets the layout's own background show without an extra frame.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.showAtLocation(MzApplication.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

        optionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so the listener runs with the popup
                // already closed.
                dismiss();
                reportListener.onReportSelected(0);
            }
        });
        optionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                reportListener.onReportSelected(1);
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel option closes the popup without calling the listener.
                dismiss();
            }
        });
    }

}
