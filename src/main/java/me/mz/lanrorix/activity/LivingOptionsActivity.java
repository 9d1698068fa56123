/*
 * An activity that hosts the live video screens. On creation it loads types, the friend list and
 * app config, places either the running or the waiting fragment, registers for EventBus events and
 * connects the IM controller. Engine callbacks inherited from the base class drive the running
 * fragment, report call records on leaving a channel, and show a slow-network notice throttled by
 * timerHandler counting seconds up to 60. EventBus events show result windows, pass a recorded
 * video path to the waiting fragment, or post notifications for incoming chat messages. A headset
 * receiver, registered in onStart and unregistered in onStop, switches the audio route.
 */
package me.mz.lanrorix.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;

import me.mz.lanrorix.Living.BaseEngineEventHandlerActivity;
import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.callbacks.AppConfigLoader;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.event.CopyResultEvent;
import me.mz.lanrorix.event.FlagHolder;
import me.mz.lanrorix.event.MessageListHolder;
import me.mz.lanrorix.event.NameHolder;
import me.mz.lanrorix.event.UploadResultEvent;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.lanrorix.fragment.ActivateFriendsListFragment;
import me.mz.lanrorix.fragment.ActivateRunningFragment;
import me.mz.lanrorix.fragment.ActivateWaitingFragment;
import me.mz.lanrorix.listener.VoidCallback;
import me.mz.lanrorix.manager.TypeManager;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.lanrorix.utils.AppVersionUtil;
import me.mz.lanrorix.utils.DurationFormatter;
import me.mz.lanrorix.utils.NotificationBuilder;
import me.mz.lanrorix.utils.WorkerThread;
import me.lanrorix.view.CustomMessageDialog;
import me.mz.net.api.model.AppVersionInfo;
import me.mz.net.im.ChatMessage;
import com.dev.tools.util.DisplayUtils;
import com.dev.tools.util.LogUtils;

/**
 * Gets engine callbacks through its base class and config results through the
 * AppConfigLoader.Listener methods onDone and onResult.
 */
public class LivingOptionsActivity extends
        BaseEngineEventHandlerActivity implements
        AppConfigLoader.Listener {

    private static final String TAG = "LivingOptionsActivity";
    public static boolean started = false;
    /**
     * Set through setVoidCallback and run only when timerHandler receives message 0; it may stay
     * null, and that case is checked.
     */
    VoidCallback voidCallback;
    HeadsetPlugReceiver headsetReceiver;
    CustomMessageDialog dialog;
    private AppConfigLoader configLoader;
    ActivateWaitingFragment waitingFragment;
    ActivateRunningFragment runningFragment;
    ActivateFriendsListFragment friendsFragment;
    Fragment currentFragment;
    ImageButton homeButton, friendsButton;
    private ImageButton contactsButton;
    private int peerId;
    /**
     * Every registered listener sees each touch that reaches onTouchEvent; the list allows
     * duplicates, and remove drops only the first match.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>();
    State state = State.home;
    Handler mainHandler = new Handler();

    /**
     * Written only by HeadsetPlugReceiver and then passed to setSpeakerphone.
     */
    private boolean headsetPlugged = false;

    private int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, only when the launching intent carries from_login set to
        // true; the extra defaults to false, so a plain launch skips it.
        if (getIntent().getBooleanExtra("from_login", false)) {
            finishAllActivity();
        }
        super.onCreate(savedInstanceState);
        TypeManager.getInstance().loadTypes();
        new FriendManager().fetchFriendList();
        setContentView(R.layout.activity_living_options);
        this.homeButton = (ImageButton) this.findViewById(R.id.home);
        this.friendsButton = (ImageButton) this.findViewById(R.id.friends);
        this.contactsButton = (ImageButton) findViewById(R.id.contacts);

        com.jude.swipbackhelper.b.a(this).a(
                false);
        com.jude.swipbackhelper.b.a(this).b(true);

        // Reporting the sign-in is wrapped so that an exception, such as a null session user, only
        // prints a stack trace and never stops creation.
        try {
            MobclickAgent.onProfileSignIn(AppSession.getInstance()
                    .getUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadAppConfig();

        // The runnable holds this activity and runs on the worker thread rather than the main
        // thread.
        WorkerThread.getInstance().post(new ClearManagersRunnable(this));

        this.setupFragments();
        // Registration comes after the fragment fields are set, and onDestroy undoes it, so the
        // onEventMainThread handlers below only run while the activity is registered.
        EventBus.getDefault().register(this);
        bindClickListeners();

        LivingImController.getInstance().connect();
    }

    /**
     * Only the home and friends tabs are hidden; the contacts button keeps its visibility.
     */
    public void hideNavButtons() {
        homeButton.setVisibility(View.GONE);
        friendsButton.setVisibility(View.GONE);
    }

    public void showNavButtons() {
        homeButton.setVisibility(View.VISIBLE);
        friendsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Contacts opens FriendListActivity directly, while the two tab buttons hand off to listener
     * classes that hold this activity.
     */
    private void bindClickListeners() {
        this.contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LivingOptionsActivity.this,
                        FriendListActivity.class);
                startActivity(intent);
            }
        });
        this.friendsButton.setOnClickListener(new FriendsTabClickListener(this));
        this.homeButton.setOnClickListener(new HomeTabClickListener(this));

    }

    public void setVoidCallback(VoidCallback callback) {
        this.voidCallback = callback;
    }

    @Override
    protected void onDestroy() {
        // Passing null clears the activity the application has registered. The method also
        // unregisters from EventBus and closes any upgrade dialog that is still open.
        super.onDestroy();
        ((MzApplication) getApplication())
                .registerLivingActivity(null);
        EventBus.getDefault().unregister(this);
        dismissDialog();
    }

    /**
     * The loader is created once and reused on later calls. The listener is set before the fetches
     * so that their results come back through onDone and onResult.
     */
    private void loadAppConfig() {
        if (this.configLoader == null)
            this.configLoader = new AppConfigLoader();
        this.configLoader.setListener(this);
        this.configLoader.fetchActivityData(this);
        this.configLoader.fetchAppConfig();
        this.configLoader.fetchVersion();
    }

    /**
     * Both fragments are created lazily, and each gets a callback that holds this activity.
     * ACTIVATE_MODE picks the first screen: 0 or a missing extra gives the running fragment, and
     * any other value, such as 1, gives the waiting fragment.
     */
    private void setupFragments() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();

        if (this.runningFragment == null) {
            this.runningFragment = new ActivateRunningFragment();
        }
        if (this.waitingFragment == null) {
            this.waitingFragment = new ActivateWaitingFragment();
        }
        this.runningFragment.setCallback(this.runningCallback);
        this.waitingFragment.setWaitingCallback(this.waitingCallback);

        int activateMode = getIntent().getIntExtra("ACTIVATE_MODE", 0);
        if (activateMode == 0) {
            this.currentFragment = this.runningFragment;
        } else {
            this.currentFragment = this.waitingFragment;
        }
        if (this.currentFragment instanceof ActivateWaitingFragment) {
            // The tags WaitingFragment and RunningFragment are looked up later by
            // onEventMainThread(NameHolder) and onKeyDown, so they must stay in step.
            tran.replace(R.id.content, this.waitingFragment, "WaitingFragment");
            this.currentFragment = this.waitingFragment;
        } else {
            tran.replace(R.id.content, this.runningFragment, "RunningFragment");
            this.currentFragment = this.runningFragment;
        }

        // commit is asynchronous, so the fragment is attached later, and a tag lookup made before
        // then returns null.
        tran.commit();

    }

    enum State {
        friends, home
    }

    public interface TouchListener {
        public boolean handleTouch(MotionEvent event);
    }

    public void addTouchListener(TouchListener listener) {
        this.touchListeners.add(listener);
    }

    public void removeTouchListener(TouchListener listener) {
        this.touchListeners.remove(listener);
    }

    /**
     * Each listener is called and its return value is ignored; the event still goes to super. Only
     * touches that no view consumed arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchListeners != null && this.touchListeners.size() > 0) {
            for (TouchListener l : this.touchListeners)
                l.handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * These are built during field initialisation with this activity and are handed to the
     * fragments in setupFragments.
     */
    ActivateRunningFragment.Callback runningCallback = new SwitchToWaitingCallback(this);

    ActivateWaitingFragment.WaitingCallback waitingCallback = new SwitchToRunningCallback(this);

    /**
     * The nickname field carries a video file path here. It reaches the waiting fragment only when
     * that fragment is attached under its tag; otherwise the path is dropped.
     */
    public void onEventMainThread(NameHolder holder) {
        String filePath = holder.getNickname();
        LogUtils.d("LivingOptionsActivity", "VideoRecordCompleteEvent filePath:" + filePath);
        android.support.v4.app.Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("WaitingFragment");
        if (fragment != null && fragment instanceof ActivateWaitingFragment) {
            ActivateWaitingFragment waitingFragment = (ActivateWaitingFragment) fragment;
            waitingFragment.setVideoPath(filePath);
        }
    }

    public void onEventMainThread(MessageListHolder holder) {
        // Messages that arrive before the location is ready are dropped, not queued.
        if (!MzApplication.getInstance().isLocationReady()) {
            return;
        }

        ArrayList<ChatMessage> messages = holder.getMessages();
        if (null != messages) {
            for (ChatMessage msg : messages) {
                String remarks = FriendDatabase.getInstance().getRemarks(msg.getSendUserId());
                /* 如果朋友备注为空，使用昵称 */
                if ("".equals(remarks) || remarks == null || remarks.equals(null)) {
                    remarks = FriendDatabase.getInstance().getNickName(msg.getSendUserId());
                }
                Intent intent = new Intent(MzApplication.getInstance().getBaseContext(), LivingOptionsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                String aliasName = remarks;

                String ticker = "";
                int type = msg.getType();
                // Type 1 uses the voice text format, and every other type uses the image format.
                if (type == 1) {
                    ticker = String.format(
                            getResources()
                                    .getString(
                                            R.string.notification_fmt_one_voicetype),
                            aliasName);
                } else {
                    ticker = String.format(
                            getResources()
                                    .getString(
                                            R.string.notification_fmt_one_imgtype),
                            aliasName);
                }

                Notification notification = createNotification(intent,
                        MzApplication.getInstance(),
                        getResources().getString(R.string.app_name), ticker);
                NotificationManager nm = (NotificationManager) MzApplication
                        .getInstance().getBaseContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Every message uses the same id, so each notification replaces the one before it;
                // for a list of three messages only the last stays visible.
                nm.notify(99, notification);
            }
        }

    }

    /**
     * Request code 35 with FLAG_UPDATE_CURRENT makes all these notifications share one
     * PendingIntent, and each new intent's extras replace the old ones. The title fills both title
     * arguments.
     */
    private Notification createNotification(Intent targetIntent,
                                            Context context, String title, String ticker) {
        int icon = R.mipmap.ic_launcher;
        int defaults = Notification.DEFAULT_ALL;
        boolean vibrate = false;
        Bitmap subText = null;

        Notification notification = NotificationBuilder.buildNotification(
                context, icon, defaults, vibrate, title, title, ticker,
                subText,
                PendingIntent.getActivity(MzApplication.getInstance().getBaseContext(), 35,
                        targetIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // With auto-cancel set, tapping the notification removes it.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    public void onEventMainThread(UploadResultEvent event) {
        if (event.isSuccess()) {
            showWindow(true, getString(R.string.upload_video_success_note));
        } else {
            showWindow(false, "上传视频失败");
        }
    }

    public void onEventMainThread(CopyResultEvent event) {
        showWindow(true, "复制成功");

    }

    /**
     * True restarts the once-per-second tick at once from the current tick value, and false
     * cancels pending ticks, freezing the count.
     */
    public void onEventMainThread(FlagHolder holder) {
        if (holder.getFlag()) {
            this.timerHandler.sendEmptyMessage(100);
        } else {
            this.timerHandler.removeMessages(100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new receiver is registered on each onStart and released in the matching onStop.
        this.registerHeadsetReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that exception is caught here.
        try {
            this.unregisterHeadsetReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听耳机
     */
    private void registerHeadsetReceiver() {
        this.headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(this.headsetReceiver, filter);
    }

    /**
     * 注销耳机
     */
    private void unregisterHeadsetReceiver() {
        unregisterReceiver(this.headsetReceiver);
    }

    /**
     * HeadsetPlugReceiver passes headsetPlugged here, so the value is true while a headset is
     * plugged in.
     */
    protected void setSpeakerphone(boolean speakerphone) {
        if (runningFragment != null) {
            runningFragment.updateAudioRoute(speakerphone);

        }
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid,
                elapsed);

        // The channel name is parsed as the peer id; a non-numeric name throws
        // NumberFormatException on the engine callback thread.
        peerId = Integer.parseInt(channel);

        // Engine callbacks arrive off the UI thread, so work on the fragment is posted to it. An
        // exception from startYuvLoop is printed and does not escape.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (runningFragment != null) {
                    try {
                        runningFragment.startYuvLoop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Synchronizing on the activity shares the lock used by onRtcStats and timerHandler.
     */
    @Override
    public synchronized void onAudioVolumeIndication(
            final IRtcEngineEventHandler.AudioVolumeInfo[] speakers,
            final int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);

    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        LogUtils.d(TAG, "onFirstRemoteVideoDecoded--->uid:" + uid + " width:" + width + " height:" + height);
    }

    @Override
    public synchronized boolean onKeyDown(int keyCode,
                                          KeyEvent event) {
        boolean flag = false;
        // Only the first press of back is handled here; auto-repeats and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("RunningFragment");
            boolean hasCanvases = false;
            if (fragment != null && fragment instanceof ActivateRunningFragment) {
                ActivateRunningFragment runningFragment = (ActivateRunningFragment) fragment;
                hasCanvases = runningFragment.hasCanvases();
            }
            // When the running fragment has canvases, the method returns false without calling
            // super, so this activity does not handle the key.
            if (hasCanvases) {
                flag = false;
            } else {
                // The argument is isFinishing(), which is false while the activity is live, so the
                // task moves back only when this activity is its root; the activity is not
                // finished.
                moveTaskToBack(this.isFinishing());

                return true;
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a state extra are ignored. A state of 0 means unplugged and 1 means
            // plugged; any other value keeps the old flag but still reapplies the route.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    LivingOptionsActivity.this.headsetPlugged = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    LivingOptionsActivity.this.headsetPlugged = true;

                }

                setSpeakerphone(LivingOptionsActivity.this.headsetPlugged);
            }
        }

    }

    /**
     * The coupon notice shows at most once per calendar day, but the time is saved on every call.
     * For example, if the last call was at 9 pm yesterday, an 8 am call shows it and a 9 am call
     * does not.
     */
    @Override
    public void onDone() {
        long now = System.currentTimeMillis();
        if (!DurationFormatter.isSameDay(AppSession.getInstance()
                .getLastCouponTime(), now)) {
            showWindowAtLocation(true,
                    getString(R.string.get_coupon_success),
                    0);
        }
        AppSession.getInstance().setLastCouponTime(now);
    }

    @Override
    public void onResult(AppVersionInfo info) {
        showUpgradeDialog(info);
    }

    public void showUpgradeDialog(final AppVersionInfo info) {
        // Returns early when there is no info, the activity is finishing, or the base class
        // context is null.
        if (info == null || isActivityFinishing()
                || mContext == null)
            return;
        // The dialog is the screen width minus 53 dp on each side.
        int width = DisplayUtils.getScreenWidth(this) - 2
                * DisplayUtils.dip2px(53.0F);
        if (info.getCode() > AppVersionUtil.getVersionCode(this)) {
            boolean isCancel = true;
            String btnPositiveStr = "立即更新";
            String btnNegativeStr = "以后再说";
            // 1: single button layout, 2: layout with a negative button
            int type = 2;
            // For example, with 10 installed, a code of 12 and a mandatory code of 11 give the
            // one-button dialog, which cannot be cancelled; a mandatory code of 9 gives two
            // buttons.
            if (info.getMandatoryUpdateCode() > AppVersionUtil.getVersionCode(this)) {
                isCancel = false;
                type = 1;
            }
            final CustomMessageDialog.Builder builder = new CustomMessageDialog.Builder(
                    this, type);
            builder.setTitle("发现新版本 " + info.getEditionName());
            builder.setMessage(info.getContent(), 3);
            builder.setPositiveButton(btnPositiveStr,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppVersionUtil.update(
                                    info.getFileUrl(),
                                    LivingOptionsActivity.this);
                        }
                    });
            if (type == 2) {
                builder.setNegativeButton(btnNegativeStr,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dismissDialog();
                            }
                        });
            }
            // The reference is kept so that dismissDialog and onDestroy can close it, and a later
            // dialog replaces it.
            this.dialog = builder.create(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                    isCancel);

            this.dialog.show();
        }
    }

    public void dismissDialog() {
        // Any exception from dismiss is printed and does not escape.
        try {
            if (this.dialog != null)
                this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isActivityFinishing() {
        return this.isFinishing();
    }

    /**
     * These hold the totals from the last stats sample so speeds use differences; onLeaveChannel
     * resets them to 0.
     */
    private int rxBytesLast = 0;
    private int txBytesLast = 0;
    private int durationLast = 0;
    /**
     * Starting at 60 lets the first poor sample show the notice at once.
     */
    int tick = 60;

    @Override
    public void onRtcStats(final IRtcEngineEventHandler.RtcStats stats) {
        // The speed is in KB per second with one added to the seconds to avoid dividing by zero;
        // integer division rounds down. For example, txBytes going from 102400 to 204800 while
        // totalDuration goes from 8 to 10 gives 100 / 3 = 33.
        int uploadSpeed = (stats.txBytes - txBytesLast) / 1024 / ((stats.totalDuration - durationLast) + 1);
        int downloadSpeed = (stats.rxBytes - rxBytesLast) / 1024 / ((stats.totalDuration - durationLast) + 1);

        rxBytesLast = stats.rxBytes;
        txBytesLast = stats.txBytes;
        durationLast = stats.totalDuration;

        LogUtils.d(TAG, "current uploadSpeed:" + uploadSpeed + " KB/S downloadSpeed:" + downloadSpeed + " KB/S tick:" + tick);

        synchronized (this) {
            // Shows the notice when upload is at most 10 KB/s and 60 ticks have passed. Resetting
            // tick to 0 and restarting the timer limits the notice to about once a minute.
            if (uploadSpeed <= 10 && tick >= 60) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWindow(false, getString(R.string.network_poor_note));
                    }
                });
                tick = 0;
                this.timerHandler.removeMessages(100);
                this.timerHandler.sendEmptyMessageDelayed(100, 1000);
            }
        }

    }

    /**
     * A no-argument Handler built during field initialisation on the main thread posts to the main
     * looper.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    // counts seconds until the next slow-network notice may be shown
                    synchronized (LivingOptionsActivity.this) {
                        // Removing first prevents duplicate ticks, so tick rises by one per second
                        // and stops rescheduling once it reaches 60.
                        removeMessages(100);
                        tick++;
                        if (tick < 60) {
                            sendEmptyMessageDelayed(100, 1000);
                        }
                    }
                    break;
                }
                case 0:
                    if (voidCallback != null) {
                        voidCallback.onTrigger();
                    }
                    break;
            }
        }
    };

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        rxBytesLast = 0;
        txBytesLast = 0;
        durationLast = 0;
        // A current user id of "0" from the fragment means no peer is set there, so the peer id
        // saved from the channel name goes into the first slot; otherwise the fragment's id goes
        // into the second slot. Both branches set the fragment's id back to "0".
        if (runningFragment != null) {
            int peerId = Integer.parseInt(this.runningFragment.getCurrentUserId());

            if (peerId == 0) {
                AppUtil.submitRecord(this.peerId, 0, "" + stats.lastmileQuality,
                        stats.totalDuration, stats.txBytes, stats.rxBytes);
                LogUtils.d(TAG,
                        "InCompare false: stats.txBytes:" + stats.txBytes + " Byte"
                                + " totalDuration:" + stats.totalDuration);
                this.peerId = 0;
                this.runningFragment.setCurrentUserId("0");
            } else {
                AppUtil.submitRecord(0, peerId, "" + stats.lastmileQuality,
                        stats.totalDuration, stats.txBytes, stats.rxBytes);
                LogUtils.d(TAG,
                        "InCompare true: stats.txBytes:" + stats.txBytes + " Byte"
                                + " totalDuration:" + stats.totalDuration);
                this.runningFragment.setCurrentUserId("0");
            }
        }
    }
}
