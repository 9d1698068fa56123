/*
 * Abstract base screen for a video chat in which ImClient pairs the user with a peer. It inflates
 * the layout, wires the buttons and drives the views from ImClient callbacks, while subclasses
 * supply the video engine through four abstract hooks. onStart clears the initialized flag so
 * connectIm creates the client once, connects it with the session's user profile, starts preview
 * and resets the views; onStop cancels a pending mic request, closes the client, stops preview and
 * leaves the channel. Callbacks then move the UI through connecting, matched, mask-level changes
 * and countdown ticks until onPeerLeft tears the call down. HttpApi calls fetch living info and
 * upload a screenshot for reports.
 */
package me.mz.lanrorix.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.tools.util.BitmapUtils;
import com.dev.tools.util.LogUtils;
import com.dev.tools.util.ScreenUtils;
import com.dev.tools.util.StringUtils;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.util.AppUtils;
import me.lanrorix.view.ActivityPopupWindow;
import me.mz.net.api.HttpApi;
import me.mz.net.api.request.LivingInfoRequest;
import me.mz.net.api.request.ReportRequest;
import me.mz.net.api.request.UploadRequest;
import me.mz.net.api.response.ActivityInfo;
import me.mz.net.im.ImCallback;
import me.mz.net.im.ImClient;

import pl.droidsonroids.gif.GifImageView;

public abstract class ImFragment extends BaseFragment implements View.OnClickListener, ImCallback {

    /**
     * Grows from 0 to 1.5 times its size around the view's centre; the one instance is restarted
     * with a 999 ms duration on each countdown tick that shows the timer.
     */
    final ScaleAnimation timeAnimation = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    ImageView startButton, quitButton;
    ImClient imClient;
    RelativeLayout bottomLayout;
    LinearLayout middleLayout;
    /**
     * Records the agentReady value last passed to showActivityPopup.
     */
    boolean matched = false;
    /**
     * Set by onAgentReady and cleared by onAgentLost; disconnectIm cancels the mic request only
     * while it is true.
     */
    private boolean agentReady;
    private Drawable maleAvatar, femaleAvatar;
    private int sex;
    private ActivityPopupWindow activityPopup;

    private View rootView;

    private RelativeLayout playLayout, streamLayout;
    private ImageView previewMask, playerMask, playerSex, previewSex;
    private GifImageView loadingGif;
    private ProgressBar progressBar;
    private RadioButton settingButton, reportButton;
    private TextView userNameText, targetNameText;
    private TextView timeText;
    /**
     * Screen width minus 72 dp; each of the two video boxes gets half of it.
     */
    private int videoWidth;
    private FrameLayout localViewContainer, remoteViewsContainer;

    /**
     * Starts true, so connectIm does nothing until onStart clears it.
     */
    private boolean initialized = true;
    private String waitingText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle save) {
        maleAvatar = getResources().getDrawable(R.mipmap.profile_male);
        femaleAvatar = getResources().getDrawable(R.mipmap.profile_femal);
        // Inflated without attaching; the fragment returns it for the framework to attach.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_living_agora, viewGroup, false);
        videoWidth = ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dpToPx(72f);

        streamLayout = (RelativeLayout) rootView.findViewById(R.id.streamLayout);
        playLayout = (RelativeLayout) rootView.findViewById(R.id.playLayout);

        startButton = (ImageView) rootView.findViewById(R.id.img_start);
        startButton.setOnClickListener(this);
        quitButton = (ImageView) rootView.findViewById(R.id.img_quit);
        quitButton.setOnClickListener(this);
        loadingGif = (GifImageView) rootView.findViewById(R.id.gifImageView);

        middleLayout = (LinearLayout) rootView.findViewById(R.id.middleLl);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottomRl);
        timeText = (TextView) rootView.findViewById(R.id.timeTxt);
        userNameText = (TextView) rootView.findViewById(R.id.userName);
        String userName = AppSession.getInstance().getUserProfile().getNick();
        sex = AppSession.getInstance().getUserProfile().getSex();

        previewSex = (ImageView) rootView.findViewById(R.id.previewSex);
        // The user's own avatar follows their sex: 1 selects the male drawable, any other value
        // the female one.
        previewSex.setImageDrawable(sex == 1 ? maleAvatar : femaleAvatar);
        playerSex = (ImageView) rootView.findViewById(R.id.playerSex);

        userNameText.setText(StringUtils.isEmpty(userName) ? "" : userName);
        targetNameText = (TextView) rootView.findViewById(R.id.targetUserName);
        targetNameText.setText("");
        localViewContainer = (FrameLayout) rootView.findViewById(R.id.user_local_view);
        remoteViewsContainer = (FrameLayout) rootView.findViewById(R.id.user_remote_views);
        previewMask = (ImageView) rootView.findViewById(R.id.previewMask);
        playerMask = (ImageView) rootView.findViewById(R.id.playerMask);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        reportButton = (RadioButton) rootView.findViewById(R.id.reportRb);
        reportButton.setOnClickListener(new ReportClickListener(this));
        settingButton = (RadioButton) rootView.findViewById(R.id.rbtn_account_setting);
        settingButton.setVisibility(View.GONE);
        settingButton.setOnClickListener(new SettingClickListener(this));
        localViewContainer.setOnClickListener(new LocalViewClickListener(this));

        activityPopup = (ActivityPopupWindow) rootView.findViewById(R.id.living_activity);

        userVisible = true;

        // Called last because a subclass init2 uses the containers found above; for example,
        // AgoraLivingFragment adds its local renderer to localViewContainer.
        init2();

        return rootView;
    }

    protected void init2() {
        waitingText = getResources().getString(R.string.living_mic_uncompared);
        setTargetName(waitingText);

        // The delayed task runs on the main looper 100 ms after setup.
        new Handler(Looper.getMainLooper()).postDelayed(new InitDelayTask(this), 100);
    }

    /**
     * 根据视频流的比例设置，样式
     */
    void applyRatioLayout(double ratio) {
        Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
        Animation rightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right);

        int previewWidth = videoWidth / 2;
        // Height is half the width scaled by the stream ratio and truncated; with videoWidth 864
        // and ratio 1.5, each box is 432 by 648.
        int previewHeight = (int) ((videoWidth / 2) * ratio);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        localViewContainer.setLayoutParams(layoutParams);
        LayoutAnimationController localAnimation = new LayoutAnimationController(topAnimation);
        localViewContainer.setLayoutAnimation(localAnimation);

        FrameLayout.LayoutParams maskLayout = (FrameLayout.LayoutParams) previewMask.getLayoutParams();
        maskLayout.width = previewWidth;
        maskLayout.height = previewHeight;
        previewMask.setLayoutParams(maskLayout);

        // The local container, the remote container and the player mask share one LayoutParams
        // instance, so all three take the same size.
        remoteViewsContainer.setLayoutParams(layoutParams);
        LayoutAnimationController remoteAnimation = new LayoutAnimationController(topAnimation);
        remoteViewsContainer.setLayoutAnimation(remoteAnimation);
        playerMask.setLayoutParams(layoutParams);

        middleLayout.setVisibility(View.VISIBLE);
        // The right-slide animation is handed to a pre-draw listener on the middle row, which is
        // made visible just above.
        middleLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawAnimationListener(this, rightAnimation));
    }

    protected FrameLayout getLocalContainer() {
        return localViewContainer;
    }

    protected FrameLayout getRemoteContainer() {
        return remoteViewsContainer;
    }

    protected abstract void startPreview();

    protected abstract void stopPreview();

    protected abstract void joinChannel(String channel, int uid);

    protected abstract void leaveChannel();

    public void onLoadData() {
        requestLivingInfo();
    }

    private void requestLivingInfo() {
        LivingInfoCallback callback = new LivingInfoCallback(this);
        // The reply is handled by LivingInfoCallback.
        HttpApi.getLivingInfo(new LivingInfoRequest(), callback);
    }

    /**
     * 未匹配时显示活动弹窗
     */
    void showActivityPopup(boolean agentReady, ActivityInfo activity, long interval) {
        matched = agentReady;
        // The popup appears only when the agent is not ready and the fragment is attached; any
        // exception, such as from a null activity argument, is logged and dropped.
        if (!agentReady && getContext() != null) {
            try {
                activityPopup.show(interval, activity.getImageUrl(), activity.getLinkUrl(), new ActivityPopupCallback(this));
                activityPopup.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtils.log("ImManager", "ImFragment:" + e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the start and quit buttons register this listener; the other views take their own
        // listeners.
        switch (view.getId()) {
            case R.id.img_start:
                startLiving();
                break;
            case R.id.img_quit:
                quitLiving();
                break;
            default:
                break;
        }
    }

    public void startLiving() {
        // Does nothing until connectIm has created the client.
        if (imClient != null) {
            imClient.requestMic();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag here is what lets connectIm act, and it happens on every start.
        initialized = false;
        connectIm();
    }

    public void connectIm() {
        if (!initialized) {
            if (imClient == null) {
                // Fails fast, before any client is created, when the session has no user profile.
                if (AppSession.getInstance().getUserProfile() == null) {
                    throw new RuntimeException(" ImFragment init() LoginVO is null");
                }
                imClient = new ImClient();
                imClient.setListener(new ImCallbackAdapter(this));
            }
            // The same client is reconnected on each start, and the preview and idle views are
            // restored each time.
            imClient.connect(AppSession.getInstance().getUserProfile());
            startPreview();
            resetViews();
        }
    }

    public void disconnectIm() {
        if (imClient != null) {
            // The mic request is cancelled before the client is closed, and only while an agent is
            // ready.
            if (agentReady) {
                imClient.cancelMic();
            }
            imClient.close();
            // new Handler() uses the calling thread's looper; the follow-up task runs 100 ms
            // later.
            new Handler().postDelayed(new DisconnectDelayTask(this), 100);
        }
        // Preview stops and the channel is left even when no client was ever created.
        stopPreview();
        leaveChannel();
    }

    @Override
    public void onStop() {
        super.onStop();
        disconnectIm();
        Log.d("ImManager", "onStop");
    }

    void resetViews() {
        // Restores the idle state: masks hidden, start shown, quit hidden, waiting text, no peer
        // avatar, timer and loading gif hidden, and progress at zero.
        playerMask.setVisibility(View.GONE);
        previewMask.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        quitButton.setVisibility(View.GONE);
        setTargetName(waitingText);
        playerSex.setVisibility(View.GONE);
        playerSex.setImageDrawable(null);
        timeText.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        loadingGif.setImageDrawable(null);
        progressBar.setProgress(0);
    }

    /**
     * Same as resetViews except that the progress bar keeps its value; onPeerLeft zeroes it first
     * through onProgressUpdated.
     */
    private void hideControls() {
        playerMask.setVisibility(View.GONE);
        previewMask.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        quitButton.setVisibility(View.GONE);
        setTargetName(waitingText);
        playerSex.setVisibility(View.GONE);
        playerSex.setImageDrawable(null);
        timeText.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        loadingGif.setImageDrawable(null);

    }

    protected void onFocus() {
        showToast(2, "hasFirstFocus");
        if (imClient != null) {
            // Resets the client's call state; does nothing without a client.
            imClient.resetCall();
        }
    }

    protected void quitLiving() {
        if (imClient != null) {
            // Cancels the mic request; the views change only when later callbacks arrive.
            imClient.cancelMic();
        }
    }

    private void setTargetName(String name) {
        targetNameText.setText(name);

    }

    @Override
    public void onAgentReady() {
        agentReady = true;
    }

    @Override
    public void onConnecting() {
        // Both masks go nearly opaque while the loading gif plays.
        previewMask.setVisibility(View.VISIBLE);
        previewMask.setAlpha(0.97f);
        playerMask.setVisibility(View.VISIBLE);
        playerMask.setAlpha(0.97f);
        loadingGif.setVisibility(View.VISIBLE);
        loadingGif.setImageResource(R.drawable.n_tsy_loading);
    }

    @Override
    public void onMatched(int uid, String channel, String target) {
        // Joins the video channel first, with the channel and uid from the match, then switches
        // the views to the in-call state.
        joinChannel(channel, uid);

        previewMask.setVisibility(View.VISIBLE);
        previewMask.setAlpha(0.97f);
        playerMask.setVisibility(View.VISIBLE);
        playerMask.setAlpha(0.97f);

        progressBar.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);
        loadingGif.setImageDrawable(null);
        setTargetName(target);

        // The peer avatar is the opposite of the user's own: own sex 1 shows the female drawable,
        // any other value the male one.
        Drawable drawable = (AppSession.getInstance().getUserProfile().getSex() == 1) ? femaleAvatar : maleAvatar;
        playerSex.setImageDrawable(drawable);
        playerSex.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);

        // new Handler() binds to the calling thread's looper; the timeout task runs 5 s after the
        // match.
        new Handler().postDelayed(new MatchTimeoutTask(this), 5000);
    }

    @Override
    public void onAgentLost(int agentId) {
        agentReady = false;
    }

    /**
     * 根据级别调整本地与对方遮罩的透明度
     */
    @Override
    public void onLevelChanged(int factor, int local, int remote) {
        // Level maps to opacity: 0 gives 0.97, 1 gives 0.88, 2 to 4 give 0.85, 0.82 and 0.79, and
        // 5 or more clear the mask; a negative level takes the last branch, so -1 gives 0.94.
        if (local == 0) {
            previewMask.setAlpha(0.97f);
        } else if (local == 1) {
            previewMask.setAlpha(0.97f - local * 0.09f);
        } else if (local >= 5) {
            previewMask.setAlpha(0.00f);
        } else {
            previewMask.setAlpha(0.88f - (local - 1) * 0.03f);
        }

        // The remote mask follows the same mapping, driven by remote.
        if (remote == 0) {
            playerMask.setAlpha(0.97f);
        } else if (remote == 1) {
            playerMask.setAlpha(0.97f - remote * 0.09f);
        } else if (remote >= 5) {
            playerMask.setAlpha(0.00f);
        } else {
            playerMask.setAlpha(0.88f - (remote - 1) * 0.03f);
        }
    }

    @Override
    public void onProgressUpdated(int progressId, boolean isMatched, int left) {
        // left 0 clears the progress and the timer for any progressId; otherwise only progressId 1
        // updates the views.
        if (left == 0) {
            progressBar.setProgress(0);
            timeText.setVisibility(View.GONE);
        } else if (progressId == 1) {
            // The timer shows only when left is at most 10 or at least 177; left 178 shows 2:58
            // and left 5 shows 5, while left 100 hides it.
            if (left > 10 && left < 177) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setText(formatTime(left));
                timeText.setVisibility(View.VISIBLE);
                timeAnimation.setDuration(999);
                timeText.setAnimation(timeAnimation);
                timeAnimation.startNow();
            }
            // Integer percentage of a 180-unit span: left 90 gives 50, left 179 gives 99 and left
            // 1 gives 0.
            progressBar.setProgress(left * 100 / 180);
        }
    }

    /**
     * Below 60 the result is bare seconds, so 45 gives "45"; from 60 up it is minutes and
     * two-digit seconds, so 125 gives "2:05" and 600 gives "10:00".
     */
    private String formatTime(int i1) {
        int minu = (int) Math.floor(i1 / 60);
        String second = "" + (i1 - minu * 60);
        if (i1 >= 60) {
            if (second.length() == 1) {
                second = minu + ":0" + second;
            } else {
                second = minu + ":" + second;
            }
        }
        return second;
    }

    @Override
    public void onPeerLeft() {
        // Reuses the progress handler with left 0 to zero the bar and hide the timer.
        onProgressUpdated(1, true, 0);
        ((MZActivity) getActivity()).showWindow(false, "对方已离开！");
        leaveChannel();
        // The channel is left before the idle views are restored.
        hideControls();
    }

    @Override
    public void onNotEnoughBalance() {

    }

    public void showToast(int type, String context) {
        // Shown only for non-empty text while the fragment is attached.
        if (!AppUtils.isEmpty(context) && getContext() != null) {
            AppUtils.showToast(context, true);
        }
    }

    public void uploadScreenshot(final String targetId) {
        Bitmap bitmap = BitmapUtils.takeScreenshot(getActivity());
        // The timestamp keeps each screenshot name distinct within the cache path.
        final String fileName = "Temp_" + String.valueOf(System.currentTimeMillis()) + ".png";
        BitmapUtils.saveBitmap(bitmap, MzApplication.getCachePath(), fileName);

        // Joins the cache path and the file name with no separator, so getCachePath must end with
        // one.
        final String filePath = MzApplication.getCachePath() + fileName;
        UploadRequest request = new UploadRequest();
        request.setUserId(AppSession.getInstance().getUserId());
        // The upload callback receives the local path, the file name and the target id.
        HttpApi.requestUpload(request, new ScreenshotUploadCallback(this, filePath, fileName, targetId));
    }

    /**
     * 提交举报信息
     */
    public void submitReport(String targetId, String imagePath) {
        String userId = AppSession.getInstance().getUserId();
        ReportRequest request = new ReportRequest();
        request.setUserId(userId);
        request.setTargetId(targetId);
        // Type and reason are fixed for every report; only the target and the image path come from
        // the caller.
        request.setType(1);
        request.setReason("举报");
        request.setImageUrl(imagePath);
        HttpApi.report(request, new ReportCallback(this));
    }
}
