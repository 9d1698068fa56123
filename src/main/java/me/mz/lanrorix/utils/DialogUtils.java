/*
 * Builds and shows the app's confirmation, notice and one-time tip dialogs from static helpers.
 * Each helper fills a dialog builder with a title, an optional message, button texts and click
 * listeners, then creates the dialog and usually shows it at once. Several buttons only dismiss
 * through small listener classes, while caller-supplied listeners are mostly passed on wrapped in
 * another listener. Tip dialogs first read a boolean preference flag and skip showing when it is
 * set. createStreamTopDialog keeps its edit text in a static field, and getInputTextSize reads
 * that field, so the dialog must be created before the size is asked for.
 */
package me.mz.lanrorix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dev.tools.display.DisplayUtils;
import com.dev.widget.AutofitEditText;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;
import me.lanrorix.view.CustomDialog;
import me.lanrorix.view.CustomMessageDialog;
import me.lanrorix.view.MzAlertDialog;
import me.lanrorix.view.OptDialog;

public class DialogUtils {


    /**
     * 领取钻石中的设置手机号码dialog
     */
    public static void showSetPhoneNumberDialog(Context context) {
        // The negative button only dismisses through RefuseDismissListener, and the positive
        // button hands the context to RewardSetPhoneAgreeListener.
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
        dialogBuilder.setTitleRes(R.string.reward_charge_set_phone_number);
        dialogBuilder.setNegativeButtonRes(R.string.reward_charege_set_phone_number_refuse, new RefuseDismissListener());
        dialogBuilder.setPositiveButtonRes(R.string.reward_charege_set_phone_number_agree, new RewardSetPhoneAgreeListener(context));
        dialogBuilder.build().show();
    }

    /**
     * 设置完手机号码的dialog
     */
    public static void showSetNumberSuccessDialog(Activity activity, DialogInterface.OnClickListener listener) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitleRes(R.string.set_number_success);
        // The caller's listener goes on the only button as it is given, and this method adds no
        // dismiss of its own.
        dialogBuilder.setPositiveButtonRes(R.string.back_to_reward_charge, listener);
        dialogBuilder.build().show();
    }


    /**
     * 加入黑名单确认dialog
     */
    public static void showAddBlacklistDialog(Context context,
                                              DialogInterface.OnClickListener listener) {
        OptDialog.Builder builder = new OptDialog.Builder(context);
        builder.setTitle("确认加入黑名单？");
        builder.setDescription("确认加入黑名单后，你将不再收到对方的消息");
        // Here OptDialog's positive side only dismisses, and the caller's listener, wrapped in
        // ForwardClickListener, sits on the negative side. The remove-blacklist and delete-friend
        // dialogs use the same placement.
        builder.setPositiveListener(new RefuseDismissListener());
        builder.setNegativeListener(new ForwardClickListener(listener));
        builder.build().show();
    }

    public static void showRemoveBlacklistDialog(Context context,
                                                 DialogInterface.OnClickListener listener) {
        // Same layout and listener placement as showAddBlacklistDialog, with the removal wording.
        OptDialog.Builder builder = new OptDialog.Builder(context);
        builder.setTitle("确认移除黑名单？");
        builder.setDescription("确认移除黑名单后，你将收到对方的消息");
        builder.setPositiveListener(new RefuseDismissListener());
        builder.setNegativeListener(new ForwardClickListener(listener));
        builder.build().show();
    }

    /**
     * 删除好友确认dialog
     */
    public static void showDeleteFriendDialog(Context context,
                                              DialogInterface.OnClickListener listener) {
        OptDialog.Builder builder = new OptDialog.Builder(context);
        builder.setTitle("确认删除好友？");
        builder.setDescription("删除好友后，将同时删除与TA的聊天记录");
        // DeleteFriendDismissListener, like RefuseDismissListener, only dismisses the dialog.
        builder.setPositiveListener(new DeleteFriendDismissListener());
        builder.setNegativeListener(new ForwardClickListener(listener));
        builder.build().show();
    }

    /**
     * 第一次点击红心的提示
     */
    public static void showFirstLikeDialog(
            Context context) {
        CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(
                context, 2);
        dialogBuilder.setTitleRes(R.string.dialog_frist_click_like_title);
        dialogBuilder.setMessageRes(
                R.string.dialog_frist_click_like_message, Gravity.CENTER);
        dialogBuilder
                .setPositiveButtonRes(
                        R.string.dialog_frist_click_like_confirmation,
                        new FirstLikeConfirmListener(context));
        dialogBuilder.setNegativeButtonRes(R.string.dialog_frist_click_like_cancel,
                new RefuseDismissListener());
        // The width leaves a 53 dp margin on each side. For example, if dip2px(53) returns 159 on
        // a 1080-pixel-wide screen, the width is 1080 - 318 = 762 pixels, and the height wraps the
        // content.
        dialogBuilder.create((DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(53.0F) * 2), ViewGroup.LayoutParams.WRAP_CONTENT,
                false).show();
    }

    /**
     * 踢人
     */
    public static void showTirenDialog(final Context context, final DialogInterface.OnClickListener locickListener) {
        CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(context, 2);
        dialogBuilder.setTitleRes(R.string.dialog_tiren_title);
        dialogBuilder.setNegativeButtonRes(R.string.dialog_tiren_no, new RefuseDismissListener());
        // The kick dialog and the exit-room dialog share the no/yes strings and a fixed 270 dp
        // width. The caller's listener reaches the dialog only through ExitRoomYesListener.
        dialogBuilder.setPositiveButtonRes(R.string.dialog_tiren_yes, new ExitRoomYesListener(locickListener));
        dialogBuilder.create(DisplayUtils.dip2px(270.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false).show();
    }

    /**
     * 退出房间
     */
    public static void showExitRoomDialog(final Context context, final DialogInterface.OnClickListener locickListener) {
        CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(context, 2);
        dialogBuilder.setTitleRes(R.string.dialog_exit_room_title);
        dialogBuilder.setNegativeButtonRes(R.string.dialog_tiren_no, new RefuseDismissListener());
        dialogBuilder.setPositiveButtonRes(R.string.dialog_tiren_yes, new ExitRoomYesListener(locickListener));
        dialogBuilder.create(DisplayUtils.dip2px(270.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false).show();
    }


    /**
     * 第一次在小房间调用弹出的dialog
     *
     * @return 是否显示过dialog  true-显示过
     */
    public static boolean showFirstChatContinueDialog(Context context) {
        // The flag defaults to false when it was never stored. It is only read here and never
        // written, so each call shows the dialog again as long as the flag stays false.
        boolean hasShow = (boolean) (PrefsUtils.getPref(context, "SHOW_FRIST_CHAT_CONTINUE", false));
        if (hasShow) return true;

        int width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(53.0F) * 2);
        CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(
                context, 1);
        dialogBuilder.setTitle(context.getResources().getString(R.string.living_opt_show_frist_chat_continue));
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.living_video_heart_like_dialog_button_1),
                new FirstChatContinueListener(context));

        // Returning false tells the caller that the dialog was shown by this call and not skipped.
        dialogBuilder.create(width, ViewGroup.LayoutParams.WRAP_CONTENT, true).show();
        return false;
    }

    public static void showLivingOptFirstDialog(Context context) {
        // Same read-only flag check as showFirstChatContinueDialog, but under its own key and
        // without a return value.
        boolean showed = (boolean) PrefsUtils.getPref(context, "SHOW_LIVING_OPT_FIRST_DIALOG", false);

        if (!(showed)) {

            int width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(53.0F) * 2);
            CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(
                    context, 1);
            dialogBuilder.setTitle(context.getResources().getString(R.string.living_opt_heart_like_dialog_title_2));
            dialogBuilder.setPositiveButton(context.getResources().getString(R.string.living_video_heart_like_dialog_button_1),
                    new OptFirstDialogListener(context));
            dialogBuilder.create(width, ViewGroup.LayoutParams.WRAP_CONTENT, true).show();
        }
    }

    public static void showLivingOptHeartLikeFirstDialog(Context context) {

        // Uses its own preference key, so this tip is tracked separately from the other first-time
        // dialogs.
        boolean showed = (boolean) (PrefsUtils.getPref(context, "SHOW_LIVING_OPT_HEART_LIKE_FIRST_DIALOG", false));
        if (!(showed)) {
            int width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(53.0F) * 2);
            CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(
                    context, 1);
            dialogBuilder.setTitle(context.getResources().getString(R.string.living_opt_heart_like_dialog_title_1));
            dialogBuilder.setPositiveButton(context.getResources().getString(R.string.living_video_heart_like_dialog_button_1),
                    new OptHeartLikeFirstListener(context));

            dialogBuilder.create(width, ViewGroup.LayoutParams.WRAP_CONTENT, true).show();
        }
    }

    /**
     * Title resources indexed by the zero-based step. The length of 2 is also the total that
     * appears in the button text.
     */
    static int[] likeDialogTitles = new int[]{
            R.string.living_video_heart_like_dialog_title_1,
            R.string.living_video_heart_like_dialog_title_2,
    };

    /**
     * @param index   0开始
     */
    public static void showVideoHeartLikeFirstDialog(final Context context, final int index) {
        // The index must be 0 or 1, because buildHeartLikeDialog reads likeDialogTitles[index]
        // without a bounds check.
        boolean showed = (boolean) (PrefsUtils.getPref(context, "SHOW_VIDEO_HEART_LIKE_FIRST_DIALOG", false));
        if (!(showed)) {
            int width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(53.0F) * 2);
            buildHeartLikeDialog(context, index).create(width, ViewGroup.LayoutParams.WRAP_CONTENT, false).show();
        }
    }

    /**
     * 点赞提示dialog
     *
     * @param index 0开始
     */
    private static CustomMessageDialog.Builder buildHeartLikeDialog(final Context context, final int index) {
        CustomMessageDialog.Builder builder = new CustomMessageDialog.Builder(context, 1);
        // Any index outside 0..1 throws ArrayIndexOutOfBoundsException here, before any dialog is
        // created.
        builder.setTitleRes(likeDialogTitles[index]);
        // The button shows the step as one-based. For example, index 0 passes sequence 1 and total
        // 2 into the mic_tips_button format.
        builder.setPositiveButton(formatCountText(context, index + 1, likeDialogTitles.length),
                new HeartLikeButtonListener(index, context));
        return builder;
    }

    private static String formatCountText(Context context, int sequence, int total) {
        // The resource string must contain two format specifiers that accept ints, or
        // String.format throws.
        return String.format(context.getResources().getString(R.string.mic_tips_button),
                sequence, total);
    }

    public static Dialog createVideoDialog(Context context, final DialogInterface.OnClickListener listener) {
        int width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(53.0F) * 2);

        CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(
                context, 1);
        dialogBuilder.setTitle(context.getResources().getString(R.string.living_video_dialog_title));
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.living_video_heart_like_dialog_button_1),
                new ForwardClickListener(listener));
        // The dialog is returned without being shown, so the caller decides when to show or
        // dismiss it.
        return dialogBuilder.create(width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * One filter instance is shared by every stream input dialog created by this class.
     */
    private static InputFilter inputFilter = new LineBreakLengthFilter();

    /**
     * 创建置顶直播评论输入的dialog
     */
    public static Dialog createStreamTopDialog(Context context, final View.OnClickListener listener) {
        // The dialog is built by hand from a theme and a layout instead of one of the builders
        // used above.
        final Dialog canelDialog = new Dialog(context, R.style.myDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stream_top_layout, null);
        canelDialog.setContentView(view);
        // Touches outside do not close it, so the clear button's listener is the dialog's own exit
        // path.
        canelDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = canelDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // With bottom gravity, the window is sized to the full screen width and height, so the
        // layout decides where the visible part sits.
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.height = ScreenUtil.getScreenHeight(context);
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
        // The dialog is shown before its views are configured. The views already exist because the
        // layout was inflated above.
        canelDialog.show();
        // The edit text is kept in a static field that getInputTextSize reads later. Each new
        // dialog overwrites the previous reference.
        inputView = (AutofitEditText) view.findViewById(R.id.text_copy);
        final ImageView send = (ImageView) view.findViewById(R.id.send);
        ViewGroup.LayoutParams inputViewLp = inputView.getLayoutParams();
        // The input box gets half the screen height. For example, a 1920-pixel-tall screen gives
        // 960 pixels.
        inputViewLp.height = ScreenUtil.getScreenHeight(context) / 2;
        inputView.setLayoutParams(inputViewLp);
        inputView.setFilters(new InputFilter[]{inputFilter});
        inputView.setMaxLines(3);
        // AutofitEditText scales the text between 8 and 20 so that up to three lines fit.
        inputView.setMaxTextSize(20.0F);
        inputView.setMinTextSize(8);
        send.setImageResource(R.mipmap.living_opt_stream_btn_send);
        // The watcher receives the send button so that it can react to text changes.
        inputView.addTextChangedListener(new StreamTextWatcher(send));
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. The runnable runs 100 ms after the dialog has been shown.
        new Handler().postDelayed(new StreamShowKeyboardRunnable(context), 100);

        view.findViewById(R.id.clear).setOnClickListener(new StreamClearClickListener(canelDialog));
        // The send button forwards to the caller's View.OnClickListener, and the returned dialog
        // is already showing.
        send.setOnClickListener(new StreamSendClickListener(listener));
        return canelDialog;
    }


    /**
     * Holds the edit text of the most recently created stream dialog. It is null until
     * createStreamTopDialog has run.
     */
    static AutofitEditText inputView;

    /**
     * 输入框输入文字大小
     */
    public static int getInputTextSize() {
        int textSize;
        // getTextSize gives pixels as a float, and the cast truncates it. For example, 37.5
        // becomes 37. The call throws NullPointerException if no stream dialog has been created
        // yet.
        textSize = (int) inputView.getTextSize();
        return textSize;
    }

    /**
     * 用户已于异地登陆的dialog
     */
    public static void showRemoteLoginDialog(String message) {
        // The dialog is attached to whichever activity the application reports as current, so no
        // context parameter is needed.
        MzAlertDialog remoteLoginDialog = MzAlertDialog.createSingleButtonDialog(
                MzApplication.getInstance().getCurrentActivity(),
                message,
                MzApplication.getInstance().getString(R.string.sure), new RemoteLoginConfirmListener());
        // The factory result is null-checked, and when it is null nothing is shown and no error is
        // raised.
        if (null != remoteLoginDialog) {
            remoteLoginDialog.setCanceledOnTouchOutside(false);
            // Both outside touches and the back key are disabled, so only the confirm button can
            // close the dialog.
            remoteLoginDialog.setCancelable(false);
            remoteLoginDialog.setTitle("异地登录");
            remoteLoginDialog.show();
        }
    }

    /**
     * 指定房间不可用
     */
    public static void showUnavailableDialog(Context context) {
        // Two-button notice at a fixed 270 dp width. The positive button goes to
        // UnavailableAppealListener, and the negative button only dismisses.
        CustomMessageDialog.Builder dialogBuilder = new CustomMessageDialog.Builder(context, 2);
        dialogBuilder.setTitleRes(R.string.living_dialog_unavailable);
        dialogBuilder.setPositiveButtonRes(R.string.living_appeal, new UnavailableAppealListener());
        dialogBuilder.setNegativeButtonRes(R.string.living_know, new RefuseDismissListener());
        dialogBuilder.create(DisplayUtils.dip2px(270.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false).show();
    }

}
