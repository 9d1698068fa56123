/*
 * Runs the top panel shown during a live chat. It switches between a WeChat input, a remote WeChat
 * number with a copy button, a report panel, a countdown with coupon buttons, an add-friend button
 * and a user-tag area. Constructors chain into the three-argument one, which calls initViews
 * before bindListeners because binding dereferences the views that initViews looks up. Several
 * fields are package-visible so listener and task objects built with this instance can reach them.
 * Tag editing goes through showTagDialog, which loads labels from ItemManager into the tag views.
 * saveTag then writes them back, using each view's tag as the label id.
 */
package me.lanrorix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.manager.CouponManager;
import me.mz.lanrorix.manager.ItemManager;
import me.mz.lanrorix.utils.ScreenUtil;
import me.mz.net.api.model.UserLabel;
import me.mz.net.api.model.UserProfile;

public class LivingOptTopLayout extends RelativeLayout {

    RelativeLayout grayLayout;
    private LinearLayout ticketButtonLayout;
    private TextView ticketNumberText;
    private TextView ticketWhiteButton;
    private TextView ticketRedButton;
    private TextView ticketRedButton2;
    TextView addFriendButton;
    View tagsLayout;
    TextView tag1View;
    TextView tag2View;
    TextView tag3View;
    private TextView tagsButton;
    private TextView copyButton;
    TextView remoteWechatText;
    LinearLayout countDownLayout;
    TextView timerText;
    LinearLayout wechatLayout;
    EditText wechatInput;
    LinearLayout ticketDescribeLayout;
    FrameLayout frameLayout;
    LinearLayout remoteWechatLayout;
    LinearLayout reportLayout;
    private TextView reportButton;
    private TextView reportButton1;
    private TextView reportButton2;
    TextView redButton;
    TextView grayButton;
    private HorizontalProgressBar progressBar;
    /**
     * Read once from AppSession during initViews. It must be non-null, because its WeChat number
     * is dereferenced there.
     */
    private UserProfile userProfile;
    TopLayoutListener listener;
    Dialog tagDialog;
    ImageView tagCancelButton;
    EditText tagInput;
    TextView tagDescribeText;
    TextView grayFriendText;
    private View rootView;

    public LivingOptTopLayout(Context context) {
        this(context, null);
    }

    public LivingOptTopLayout(Context context, AttributeSet attrs) {
        // -1 is passed as defStyleAttr.
        this(context, attrs, -1);
    }

    public LivingOptTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
        this.bindListeners();
    }

    private void bindListeners() {
        this.addFriendButton.setOnClickListener(new TopLayoutHideListener(this));
        this.tagsButton.setOnClickListener(new TopLayoutOpenListener(this));
        // The confirm view is looked up here instead of in initViews, so its id must exist in
        // living_opt_top_layout.
        this.rootView.findViewById(R.id.confirm).setOnClickListener(new TopLayoutDismissListener(this));
        this.ticketWhiteButton.setOnClickListener(new TopLayoutBannerListener(this));
        this.ticketRedButton.setOnClickListener(new TopLayoutCancelListener(this));
        this.ticketRedButton2.setOnClickListener(new LivingOptTopFirstClickListener(this));
        this.copyButton.setOnClickListener(new WeixinCopyClickListener(this));
        this.reportButton1.setOnClickListener(new LivingOptTopSecondClickListener(this));
        this.reportButton2.setOnClickListener(new LivingOptTopThirdClickListener(this));
        this.wechatInput.addTextChangedListener(new WechatTextWatcher(this));
        this.redButton.setOnClickListener(new TopLayoutFocusListener(this));
        this.reportButton.setOnClickListener(new TopLayoutPanelListener(this));
        // rootView is this layout itself (see initViews), so the touch listener covers the whole
        // panel.
        this.rootView.setOnTouchListener(new TouchOutsideListener(this));
        this.tag1View.setOnClickListener(new TopLayoutRefreshListener(this));
    }

    /**
     * Fills tag views only when ItemManager holds exactly 1, 2 or 3 labels; with 0 or more than 3,
     * none change. Slots beyond the count keep their old text and tag. For example, with 2 labels
     * tag3View is untouched. Each filled view's tag is set to the label id as a Long, which
     * saveTag later casts back.
     */
    final void showTagDialog() {
        if (ItemManager.getInstance().getItems().size() == 1) {
            this.tag1View.setText(((UserLabel) ItemManager.getInstance().getItems().get(0)).getContent());
            this.tag1View
                    .setTag(Long.valueOf(((UserLabel) ItemManager.getInstance().getItems().get(0)).getUserLabelId()));
        } else if (ItemManager.getInstance().getItems().size() == 2) {
            this.tag1View.setText(((UserLabel) ItemManager.getInstance().getItems().get(0)).getContent());
            this.tag1View
                    .setTag(Long.valueOf(((UserLabel) ItemManager.getInstance().getItems().get(0)).getUserLabelId()));
            this.tag2View.setText(((UserLabel) ItemManager.getInstance().getItems().get(1)).getContent());
            this.tag2View
                    .setTag(Long.valueOf(((UserLabel) ItemManager.getInstance().getItems().get(1)).getUserLabelId()));
        } else if (ItemManager.getInstance().getItems().size() == 3) {
            this.tag1View.setText(((UserLabel) ItemManager.getInstance().getItems().get(0)).getContent());
            this.tag1View
                    .setTag(Long.valueOf(((UserLabel) ItemManager.getInstance().getItems().get(0)).getUserLabelId()));
            this.tag2View.setText(((UserLabel) ItemManager.getInstance().getItems().get(1)).getContent());
            this.tag2View
                    .setTag(Long.valueOf(((UserLabel) ItemManager.getInstance().getItems().get(1)).getUserLabelId()));
            this.tag3View.setText(((UserLabel) ItemManager.getInstance().getItems().get(2)).getContent());
            this.tag3View
                    .setTag(Long.valueOf(((UserLabel) ItemManager.getInstance().getItems().get(2)).getUserLabelId()));
        }

        MZActivity activity = MzApplication.getInstance().getCurrentActivity();
        // The dialog is built on the current activity from MzApplication, not this view's context,
        // and a new dialog is created on every call.
        this.tagDialog = new Dialog(activity, R.style.myDialogTheme);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_living_opt_input_tag, null);
        this.tagDialog.setContentView(dialogView);
        Window window = this.tagDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // The dialog window sits at the bottom and spans the full screen width.
        attributes.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(attributes);
        this.tagDialog.show();
        this.tagInput = (EditText) dialogView.findViewById(R.id.edittext);
        this.tagCancelButton = (ImageView) dialogView.findViewById(R.id.cancel);
        this.tagDescribeText = (TextView) dialogView.findViewById(R.id.describe);
        this.tagInput.setFocusable(true);
        this.tagInput.setFocusableInTouchMode(true);
        (new Handler()).postDelayed(new ShowKeyboardTask(this, activity), 100L);
        // Must come after tagInput, tagCancelButton and tagDescribeText are assigned above;
        // otherwise the bindings would hit null fields.
        this.bindTagDialogListeners();
    }

    private void bindTagDialogListeners() {
        this.tagInput.setOnEditorActionListener(new EditorActionListener(this));
        this.tagInput.addTextChangedListener(new CounterTextWatcher(this));
        this.tagCancelButton.setOnClickListener(new ClearInputListener(this));
    }

    /**
     * A view whose tag is set, from showTagDialog, updates the existing label by its id; a view
     * with no tag adds a new label at the index. The cast assumes the tag is a Long. The callback
     * is registered after the update or add call and carries the new content.
     */
    final void saveTag(TextView tagView, String content, int index) {
        Object tag = tagView.getTag();
        if (tag != null) {
            ItemManager.getInstance().updateItem(((Long) tag).longValue(), content, index);
        } else {
            ItemManager.getInstance().addItem(content, index);
        }

        ItemManager.getInstance().setListener(new TagSelectCallback(this, content));
    }

    private void initViews(Context context) {
        this.userProfile = AppSession.getInstance().getUserProfile();
        // inflate(resource, root) with a non-null root attaches the views and returns root, so
        // rootView is this layout.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.living_opt_top_layout, this);
        this.grayLayout = (RelativeLayout) this.rootView.findViewById(R.id.gray_layout);
        this.ticketButtonLayout = (LinearLayout) this.rootView.findViewById(R.id.ticket_button_layout);
        this.ticketNumberText = (TextView) this.rootView.findViewById(R.id.ticket_number);
        this.ticketWhiteButton = (TextView) this.rootView.findViewById(R.id.ticket_white);
        this.ticketRedButton = (TextView) this.rootView.findViewById(R.id.ticket_red);
        this.ticketRedButton2 = (TextView) this.rootView.findViewById(R.id.ticket_red_2);
        this.addFriendButton = (TextView) this.rootView.findViewById(R.id.add_friend);
        this.grayFriendText = (TextView) this.rootView.findViewById(R.id.gray_friend);
        this.ticketDescribeLayout = (LinearLayout) this.rootView.findViewById(R.id.ticket_describe_layout);
        this.frameLayout = (FrameLayout) this.rootView.findViewById(R.id.frame_layout);
        this.wechatLayout = (LinearLayout) this.rootView.findViewById(R.id.wechat_layout);
        this.reportLayout = (LinearLayout) this.rootView.findViewById(R.id.report_layout);
        this.remoteWechatLayout = (LinearLayout) this.rootView.findViewById(R.id.remote_wechat_layout);
        this.countDownLayout = (LinearLayout) this.rootView.findViewById(R.id.count_down_layout);
        this.wechatInput = (EditText) this.rootView.findViewById(R.id.wechat_et);
        this.redButton = (TextView) this.rootView.findViewById(R.id.red_btn);
        this.grayButton = (TextView) this.rootView.findViewById(R.id.gray_btn);
        this.reportButton = (TextView) this.rootView.findViewById(R.id.report_btn);
        this.tagsButton = (TextView) this.rootView.findViewById(R.id.tags_btn);
        this.tag1View = (TextView) this.rootView.findViewById(R.id.tag1);
        this.tag2View = (TextView) this.rootView.findViewById(R.id.tag2);
        this.tag3View = (TextView) this.rootView.findViewById(R.id.tag3);
        this.tagsLayout = this.rootView.findViewById(R.id.tags_layout);
        this.remoteWechatText = (TextView) this.rootView.findViewById(R.id.remote_wechat_tv);
        this.copyButton = (TextView) this.rootView.findViewById(R.id.copy_btn);
        this.timerText = (TextView) this.rootView.findViewById(R.id.timer_tv);
        this.reportButton1 = (TextView) this.rootView.findViewById(R.id.report_btn_1);
        this.reportButton2 = (TextView) this.rootView.findViewById(R.id.report_btn_2);
        this.progressBar = (HorizontalProgressBar) this.rootView.findViewById(R.id.horizontal_progress_bar);
        // A saved WeChat number is shown read-only; otherwise the input is left editable.
        if (this.userProfile.getWechatNumber() != null && !this.userProfile.getWechatNumber().isEmpty()) {
            // The red button appears only when a number is saved; with no number the gray button
            // shows instead.
            this.redButton.setVisibility(VISIBLE);
            this.grayButton.setVisibility(GONE);
            this.wechatInput.setText(this.userProfile.getWechatNumber());
            this.wechatInput.setEnabled(false);
            this.wechatInput.setFocusableInTouchMode(false);
        } else {
            this.redButton.setVisibility(GONE);
            this.grayButton.setVisibility(VISIBLE);
            this.wechatInput.setEnabled(true);
            this.wechatInput.setFocusable(true);
            this.wechatInput.setFocusableInTouchMode(true);
            // Focus is requested only when no number is saved, and the field is then emptied.
            this.wechatInput.requestFocus();
            this.wechatInput.setText("");
        }

    }

    /**
     * Switches the gray area to countdown mode and hides the WeChat, report and remote WeChat
     * panels. A ClearTextTask is posted to the main looper two seconds later. The coupon buttons
     * are then laid out in primary mode.
     */
    public void showCountDown(String time) {
        this.grayLayout.setVisibility(VISIBLE);
        this.wechatLayout.setVisibility(GONE);
        this.reportLayout.setVisibility(GONE);
        this.remoteWechatLayout.setVisibility(GONE);
        this.countDownLayout.setVisibility(VISIBLE);
        this.timerText.setVisibility(VISIBLE);
        this.timerText.setText(time);
        (new Handler(Looper.getMainLooper())).postDelayed(new ClearTextTask(this), 2000L);
        this.setTicketCount(true);
    }

    public void setProgressBarMax(int max) {
        // Changes only the maximum, not visibility; setProgress is what makes the bar visible.
        this.progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        this.progressBar.setVisibility(VISIBLE);
        this.progressBar.setProgress(progress);
    }

    public void hideProgress() {
        this.progressBar.setVisibility(GONE);
    }

    /**
     * Same panel switch as showCountDown, but with no delayed task, and the coupons use the
     * non-primary layout.
     */
    public void showCountDownAlt(String time) {
        this.grayLayout.setVisibility(VISIBLE);
        this.wechatLayout.setVisibility(GONE);
        this.reportLayout.setVisibility(GONE);
        this.remoteWechatLayout.setVisibility(GONE);
        this.countDownLayout.setVisibility(VISIBLE);
        this.timerText.setVisibility(VISIBLE);
        this.timerText.setText(time);
        this.setTicketCount(false);
    }

    /**
     * With 0 coupons, the white button and the no-coupon text show. With any other count the red
     * button shows, and non-primary mode with at least 1 coupon swaps it for the second red
     * button. So 3 coupons show the red button when primary is true and the second red button when
     * it is false. A negative count takes the else branch and keeps the first red button in both
     * modes. The add-friend button and its gray text are hidden in every case.
     */
    public void setTicketCount(boolean primary) {
        int couponCount = CouponManager.getInstance().getCouponCount();
        if (couponCount == 0) {
            this.ticketRedButton.setVisibility(GONE);
            this.ticketRedButton2.setVisibility(GONE);
            this.ticketWhiteButton.setVisibility(VISIBLE);
            this.ticketNumberText.setVisibility(VISIBLE);
            this.ticketNumberText.setText("无可用畅聊券");
        } else {
            this.ticketRedButton.setVisibility(VISIBLE);
            this.ticketRedButton2.setVisibility(GONE);
            this.ticketWhiteButton.setVisibility(GONE);
            this.ticketNumberText.setVisibility(GONE);
        }

        if (!primary && couponCount >= 1) {
            this.ticketRedButton.setVisibility(GONE);
            this.ticketRedButton2.setVisibility(VISIBLE);
            this.ticketWhiteButton.setVisibility(GONE);
            this.ticketNumberText.setVisibility(GONE);
        }

        this.addFriendButton.setVisibility(GONE);
        this.grayFriendText.setVisibility(GONE);
    }

    /**
     * Differs from hideAllButtons only in leaving the add-friend button visible.
     */
    public void showAddFriend() {
        this.hideAllLayouts();
        this.ticketNumberText.setVisibility(GONE);
        this.ticketWhiteButton.setVisibility(GONE);
        this.ticketRedButton.setVisibility(GONE);
        this.ticketRedButton2.setVisibility(GONE);
        this.addFriendButton.setVisibility(VISIBLE);
        this.grayFriendText.setVisibility(GONE);
    }

    public void hideAllButtons() {
        this.hideAllLayouts();
        this.ticketNumberText.setVisibility(GONE);
        this.ticketWhiteButton.setVisibility(GONE);
        this.ticketRedButton.setVisibility(GONE);
        this.ticketRedButton2.setVisibility(GONE);
        this.addFriendButton.setVisibility(GONE);
        this.grayFriendText.setVisibility(GONE);
    }

    /**
     * Also hides the ticket description and tags layouts, which none of the show methods here turn
     * back on.
     */
    public void hideAllLayouts() {
        this.grayLayout.setVisibility(GONE);
        this.remoteWechatLayout.setVisibility(GONE);
        this.wechatLayout.setVisibility(GONE);
        this.reportLayout.setVisibility(GONE);
        this.countDownLayout.setVisibility(GONE);
        this.ticketDescribeLayout.setVisibility(GONE);
        this.tagsLayout.setVisibility(GONE);
    }

    /**
     * The ticket description and tags layouts are left as they were.
     */
    public void showRemoteWechat(String wechatNumber) {
        this.grayLayout.setVisibility(VISIBLE);
        this.remoteWechatLayout.setVisibility(VISIBLE);
        this.remoteWechatText.setText(wechatNumber);
        this.wechatLayout.setVisibility(GONE);
        this.reportLayout.setVisibility(GONE);
        this.countDownLayout.setVisibility(GONE);
    }

    public void showWechatLayout() {
        this.grayLayout.setVisibility(VISIBLE);
        this.remoteWechatLayout.setVisibility(GONE);
        this.wechatLayout.setVisibility(VISIBLE);
        this.reportLayout.setVisibility(GONE);
        this.countDownLayout.setVisibility(GONE);
    }

    /**
     * Unlike hideAllButtons, leaves the add-friend button and gray friend text as they were.
     */
    public void hideTicketButtons() {
        this.hideAllLayouts();
        this.ticketRedButton.setVisibility(GONE);
        this.ticketRedButton2.setVisibility(GONE);
        this.ticketWhiteButton.setVisibility(GONE);
        this.ticketNumberText.setVisibility(GONE);
    }

    public String getInputWeChatNumber() {
        Editable text = this.wechatInput.getText();
        // A null Editable gives "" so callers never get null.
        return text != null ? text.toString() : "";
    }

    public void setListener(LivingOptTopLayout.TopLayoutListener listener) {
        this.listener = listener;
    }

    public interface TopLayoutListener {
        void onConfirm();

        void onProgress(int progress);

        void onReport();

        void onCopy();
    }
}
