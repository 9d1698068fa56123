/*
 * Shows a countdown popup inside this LinearLayout. initView inflates the layout and caches its
 * views and strings. showActivity or show then fills in the text and button handlers and restarts
 * the countdown. Both entry points clear every pending message on the shared handler before
 * posting tickRunnable, so only the latest call drives the countdown. onDetachedFromWindow clears
 * the handler again. Posted ticks run on the looper of the thread that built the view.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.util.DateUtils;

import java.util.Date;

import me.mz.lanrorix.R;
import me.mz.lanrorix.prefs.Prefs;

public class ActivityPopupWindow extends LinearLayout {

    String activityTimeLabel;
    TextView timeText;
    private TextView time2Text;
    String noticeStartText;
    String noticeStartTextAlt;
    long startTime;
    private long endTime;

    long lastTick = 0;
    Runnable tickRunnable;
    Handler handler;

    ActionListener actionListener;
    private View activityCheckView;
    private Button enterChatButton;
    Button noticeButton;
    private View rootView;
    int statusCode;
    private Context context;


    public ActivityPopupWindow(Context context) {
        super(context);
        // Handler(Looper.myLooper()) binds ticks to the constructing thread's looper. Each
        // constructor repeats these steps so every inflation path has a handler and runnable
        // before initView runs.
        this.handler = new Handler(Looper.myLooper());
        this.tickRunnable = new CountdownRunnable(this);
        initView(context);
    }

    public ActivityPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.myLooper());
        this.tickRunnable = new CountdownRunnable(this);
        initView(context);
    }

    public ActivityPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new Handler(Looper.myLooper());
        this.tickRunnable = new CountdownRunnable(this);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated children are added into this view and inflate
        // returns this view itself as rootView.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_living_activity, ActivityPopupWindow.this,
                true);
        timeText = (TextView) rootView.findViewById(R.id.timeTxt);
        time2Text = (TextView) rootView.findViewById(R.id.time2Txt);
        noticeButton = (Button) rootView.findViewById(R.id.noticeBtn);
        enterChatButton = (Button) rootView.findViewById(R.id.enterChatBtn);

        activityCheckView =(View)rootView.findViewById(R.id.activityCheck);
        activityCheckView.setOnClickListener(new PopupTapListener(this));

        activityTimeLabel = context.getResources().getString(R.string.living_activity_time);
        noticeStartText = context.getResources().getString(R.string.living_notice_start);
        noticeStartTextAlt = context.getResources().getString(R.string.living_notice_start1);
    }

    public void showActivity(long left, long start, long end, ActionListener listener, OnClickListener clickListener)
            throws Exception {
        this.endTime = end;
        this.actionListener = listener;

        Date startTime = DateUtils.toDate(start);
        Date endTime = DateUtils.toDate(end);
        // Both times are formatted as HH:mm. For example, a start of 09:00 and an end of 21:30
        // give the label followed by 09:00～21:30.
        String startStr = DateUtils.format(startTime, "HH:mm");
        String endStr = DateUtils.format(endTime, "HH:mm");

        time2Text.setText(activityTimeLabel + startStr + "～" + endStr);
        // A stored IS_NOTICE flag shows the notice as already set: the button is disabled with the
        // alternate text. Otherwise it stays clickable with the start text.
        if (Prefs.getBoolean2("IS_NOTICE")) {
            noticeButton.setEnabled(false);
            noticeButton.setText(noticeStartTextAlt);
        } else {
            noticeButton.setEnabled(true);
            noticeButton.setText(noticeStartText);
        }
        noticeButton.setOnClickListener(new NoticeToggleListener(this));
        enterChatButton.setOnClickListener(clickListener);

        // The remaining time left is kept in startTime. Then the handler is cleared and
        // tickRunnable is posted once, so calling again restarts the countdown instead of leaving
        // earlier posts queued.
        this.startTime = left;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler.post(tickRunnable);

        // A fully transparent colour, so only the inflated content shows.
        setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
    }

    /**
     * Banner form: counts down the seconds left; the enter button opens linkUrl in the browser.
     * The layout has no image view, so imageUrl is not shown.
     */
    public void show(long left, String imageUrl, final String linkUrl, ActionListener listener) {
        this.actionListener = listener;
        this.startTime = left;
        // Clears the schedule line. The notice button keeps whatever state an earlier showActivity
        // left.
        time2Text.setText("");
        enterChatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the stored context start the viewer even when it is
                // not an Activity. A null or empty linkUrl makes the tap do nothing.
                if (linkUrl != null && !linkUrl.isEmpty()) {
                    context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(linkUrl)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        handler.removeCallbacksAndMessages(null);
        handler.post(tickRunnable);
    }

    /**
     * Left-pads a one-character string with a zero, so 7 becomes 07. Empty or longer strings, such
     * as 12, come back unchanged.
     */
    String formatTwoDigits(String key) {
        if (key.length() == 1) {
            return "0" + key;
        } else {
            return key;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks so the countdown stops once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface ActionListener {
        void onActivityDismiss();

        void onActivityAction();
    }
}
