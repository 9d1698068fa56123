/*
 * Plays the chat messages queued in StreamMessageManager. Type 2 messages are pictures, shown for
 * a 3000 ms countdown. Other messages are streamed through a PLMediaPlayer. playMessage and
 * playNextMessage pick a message, release any earlier player, and then either show the picture and
 * start PicProgressTimer, or call preparePlayer, which sends a status message, builds a player
 * wired to the listener objects and prepares it asynchronously. A finished picture countdown or a
 * failed preparation advances through playNextMessage. An exhausted queue posts CountHolder(2).
 * progressHandler runs on the main looper and receives progress and reconnect messages.
 */
package me.mz.lanrorix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.UnknownHostException;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.FriendInfoActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.callbacks.LivingImController;
import me.mz.lanrorix.event.CountHolder;
import me.mz.lanrorix.event.PlayProgressEvent;
import me.mz.lanrorix.pushstream.StreamMessageManager;
import me.mz.lanrorix.utils.DurationFormatter;
import me.mz.lanrorix.utils.ImMessageHelper;
import me.lanrorix.view.AutoDismissDialog;
import me.lanrorix.view.HorizontalProgressBar;
import me.mz.lanrorix.view.drawable.LoadingDrawable;
import me.mz.net.im.ChatMessage;
import me.mz.net.im.FriendStatusMessage;

public class VideoPlayerFragment extends Fragment implements View.OnClickListener {

    /**
     * Hosts given to the PLNetworkManager DNS cache service, which is started in onCreate and
     * stopped in onDestroy.
     */
    private static final String[] DNS_HOSTS = new String[]{ "playback.media-cdn.example"};
    private View rootView;
    private Activity activity;
    private Context context ;
    SurfaceView surfaceView;
    PLMediaPlayer mediaPlayer;
    AutoDismissDialog tipDialog;
    private ImageView friendInfoImage, closeImage, backFiveImage, switchSpeedImage;
    private TextView friendNameText, statusDescriptText;
    private ImageView picImage;
    private RelativeLayout bottomLayout;

    private ProgressBar progressBar;
    HorizontalProgressBar horizontalProgressBar;
    private DisplayImageOptions.Builder displayOptions;
    Toast tipToast = null;

    /**
     * isPaused starts true and is cleared only in onResume. While it is set, showTipText drops
     * tips.
     */
    boolean playerReady = false , isPaused = true;
    int playState = 0 , bufferState = 0;

    /**
     * Passed to the player as the live-streaming option. The value 1 also turns on
     * delay-optimization in initPlayerOptions.
     */
    private int liveMode = 1;
    /**
     * Holds the latest video URL. playMessage also stores it as the peer id, which preparePlayer
     * reads back to build the local address.
     */
    private String playUrl = "";
    /**
     * Set only after a non-empty peer name becomes the data source. releasePlayer clears it, and
     * stopRtmpIfPlaying checks it.
     */
    boolean isRtmpPlaying = false;

    /**
     * avOptions must exist before preparePlayer runs, because every new player is built from it.
     * The horizontal bar starts full (100 of 100), and the surface callback is registered so
     * VideoSurfaceCallback hears about surface events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d("VideoPlayerFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        rootView = view;
        context = getContext() ;
        activity = getActivity() ;
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView_player);
        surfaceView.getHolder().addCallback(surfaceCallback);
        friendInfoImage = (ImageView)view.findViewById(R.id.img_friend_info);
        friendNameText = (TextView)view.findViewById(R.id.txt_friend_name);
        closeImage = (ImageView) view.findViewById(R.id.img_close);
        backFiveImage = (ImageView) view.findViewById(R.id.img_back_five);
        switchSpeedImage = (ImageView) view.findViewById(R.id.img_switch_speed);
        statusDescriptText = (TextView)view.findViewById(R.id.txt_friend_status_descript);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rlayout_bottom);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        horizontalProgressBar = (HorizontalProgressBar)view.findViewById(R.id.horizontal_progress_bar);
        horizontalProgressBar.setMax(100);
        horizontalProgressBar.setProgress(100);

        picImage = (ImageView)view.findViewById(R.id.img_pic);
        friendInfoImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        backFiveImage.setOnClickListener(this);
        switchSpeedImage.setOnClickListener(this);

        StreamMessageManager.getInstance().setQueryMode(1);
        updateStatusDescript();
        initPlayerOptions();
        return view;
    }

    /**
     * Your own current message shows no status line. Otherwise the text comes from the latest
     * FriendStatusMessage. With no status message, descript stays empty and the line falls back to
     * the minutes since last access.
     */
    private void updateStatusDescript() {
        //判断状态是怎么的
        if (StreamMessageManager.getInstance().isCurrentMine()) {
            LogUtils.d("VideoPlayerFragment", "updateStatusDescript current play selfMessage");
            statusDescriptText.setVisibility(View.GONE);
        } else {
            statusDescriptText.setVisibility(View.VISIBLE);

            String descript = "";
            FriendStatusMessage statusMessage = StreamMessageManager.getInstance().getImListener();
            if (statusMessage != null) {
                descript = ImMessageHelper.getStatusText(getActivity(), statusMessage.getStatus());
            }

            if (descript.isEmpty()) {
                updateStatusMinutes();
            } else {
                statusDescriptText.setText(descript);
            }
            LogUtils.d("VideoPlayerFragment", "descript:"+descript);
        }

    }

    /**
     * A last access time of 0 or less hides the line. A positive value is formatted by
     * DurationFormatter and placed into the minute string resource.
     */
    private void updateStatusMinutes() {
        long minutes = StreamMessageManager.getInstance().getLastAccessTime();
        if (minutes <= 0) {
            statusDescriptText.setVisibility(View.GONE);
        } else {
            statusDescriptText.setVisibility(View.VISIBLE);
            String minuteText = DurationFormatter.format(minutes, true);
            String text = getString(R.string.sj_message_status_minute, minuteText);
            statusDescriptText.setText(text);
        }
    }

    private AVOptions avOptions;
    /**
     * Both timeouts are 10 * 1000 = 10000 ms. The options are only stored here; each PLMediaPlayer
     * built in preparePlayer receives them.
     */
    private void initPlayerOptions() {
        // the unit of timeout is ms
        avOptions = new AVOptions();
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("get-av-frame-timeout", 10 * 1000);
        // Some optimization with buffering mechanism when be set to 1
        avOptions.setInteger("live-streaming", liveMode);
        if (liveMode == 1) {
            avOptions.setInteger("delay-optimization", 1);
        }
        avOptions.setInteger("mediacodec", 1);
        avOptions.setInteger("start-on-prepared", 0);

        // Focus is requested with a null listener, and onDestroy abandons it with the same null
        // listener so the two calls match.
        AudioManager am = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * An UnknownHostException from the DNS cache service is only printed, so the fragment is still
     * created. displayOptions is kept as a Builder so showPicMessage can add the fail and
     * empty-URI images before building it. RGB_565 uses 2 bytes per pixel instead of the 4 of
     * ARGB_8888.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d("VideoPlayerFragment", "onCreate");
        super.onCreate(savedInstanceState);
        try {
            PLNetworkManager.getInstance().startDnsCacheService(getActivity(), DNS_HOSTS);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
    }

    /**
     * Tears down in this order: stops the DNS cache, releases the player, cancels the picture
     * countdown and zeroes picProgress, removes pending progress messages, and abandons audio
     * focus. getActivity must still return the activity here.
     */
    @Override
    public void onDestroy() {
        LogUtils.d("VideoPlayerFragment", "onDestroy");
        super.onDestroy();
        PLNetworkManager.getInstance().stopDnsCacheService(getActivity());
        releasePlayer();
        resetPicTimer();
        stopProgressUpdate();

        AudioManager am = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    /**
     * Refreshes the contact name each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("VideoPlayerFragment", "onResume");
        isPaused = false ;

        friendNameText.setText(StreamMessageManager.getInstance().getContactName());

    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        LogUtils.d("VideoPlayerFragment", "onPause");
    }

    /**
     * A null message is ignored. The picture timer and progress polling are stopped first, so an
     * old countdown cannot fire playNextMessage during the new message. Both branches release the
     * current player before anything new is shown or prepared.
     */
    public void playMessage(ChatMessage selfMessage) {
        if (selfMessage != null) {
            resetPicTimer();
            stopProgressUpdate();
            if (selfMessage.getType() == 2) {//图片
                LogUtils.d("VideoPlayerFragment", "playMessage pic url:" + selfMessage.getPicUrl());
                releasePlayer();
                showPicMessage(selfMessage);
            } else {
                picImage.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                LogUtils.d("VideoPlayerFragment", "playMessage");
                showUploadingProgress();
                LogUtils.d("VideoPlayerFragment", "playMessage url:" + selfMessage.getVideoUrl());
                // Concatenating with an empty string turns a null URL into the text "null" instead
                // of null, so the later split in preparePlayer still has a String to work on.
                playUrl = "" + selfMessage.getVideoUrl();

                StreamMessageManager.getInstance().setPeerId(playUrl);
                releasePlayer();
                preparePlayer();
            }
        }
    }

    /**
     * Acts only for picture messages and only when picProgress is 0, that is, when no picture
     * countdown is under way. The bar is first filled to 3000, then startPicTimer resets it to 0
     * and counts up. Failed or empty image URLs show the bg_drak_three drawable. The bottom bar
     * and the spinner are hidden while a picture shows.
     */
    private void showPicMessage(ChatMessage selfMessage) {
        if (selfMessage != null && selfMessage.getType() == 2 && picProgress == 0) {
            horizontalProgressBar.setMax(TIME_PIC_EXPIRY);
            horizontalProgressBar.setProgress(TIME_PIC_EXPIRY);
            startPicTimer();
            LogUtils.d("VideoPlayerFragment", "playMessage pic url:" + selfMessage.getPicUrl());
            ImageLoader.getInstance().displayImage(selfMessage.getPicUrl(), picImage, displayOptions.showImageOnFail(R.drawable.bg_drak_three).showImageForEmptyUri(R.drawable.bg_drak_three).build());
            picImage.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            hideUploadingProgress();
        }
    }

    /**
     * Advances to the next message only during a live stream. playNextMessage releases the player,
     * and with it the flag, only when a next message exists.
     */
    public void stopRtmpIfPlaying() {
        LogUtils.d("VideoPlayerFragment", "stopPlayRtmp isPlayRtmp:" + isRtmpPlaying);
        if (isRtmpPlaying) {
            playNextMessage();
        }
    }

    /**
     * cancelPicTimer keeps picProgress, unlike resetPicTimer, so resumePlayer can continue the
     * picture countdown from the same point.
     */
    public void pausePlayer() {
        if(mediaPlayer != null) {
            mediaPlayer.pause();
            stopProgressUpdate();
        }
        cancelPicTimer();
    }

    /**
     * Pending MESSAGE_PROGRESS messages are removed before a new one is queued, so repeated
     * resumes do not queue duplicates. resumePicTimer does nothing when picProgress is 0.
     */
    public void resumePlayer() {
        if(mediaPlayer != null) {
            mediaPlayer.start();
            stopProgressUpdate();
            startProgressUpdate();
        }
        resumePicTimer(picProgress);
    }

    /**
     * Unbinds the surface but keeps the player. preparePlayer rebinds it when mediaPlayer is still
     * set.
     */
    public void detachDisplay() {
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }

    /**
     * Nulling the field makes every later null check see no player. The live flag is cleared even
     * when there was no player.
     */
    public void releasePlayer() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isRtmpPlaying = false;
    }

    /**
     * Used after preparePlayer fails. It releases without stop, hides the spinner and moves on to
     * the next message.
     */
    private void discardFailedPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        hideUploadingProgress();
        playNextMessage();
    }

    /**
     * Sends a status message first. For your own message the status is 2. For a peer's message the
     * status is chosen below. Then it shows the spinner and picks one of three paths: a picture at
     * the current index, reuse of an existing player by reattaching the surface, or a new player.
     */
    final void preparePlayer() {
        friendNameText.setText(StreamMessageManager.getInstance().getContactName());
        friendNameText.setVisibility(View.VISIBLE);
        if (StreamMessageManager.getInstance().isCurrentMine()) {
            FriendStatusMessage statusMessage = new FriendStatusMessage();
            statusMessage.setSenderId(AppSession.getInstance().getUserId());
            statusMessage.setReceiverId(StreamMessageManager.getInstance().getCurrentChatId());
            statusMessage.setStatus(2);
            LivingImController.getInstance().sendStatusMessage(statusMessage);
        } else {
            String nickname = StreamMessageManager.getInstance().getPeerName();
            // 6 while a live stream address is pending, otherwise 1
            int statusType;
            if (nickname != null && !nickname.isEmpty()) {
                statusType = 6;
            } else {
                statusType = 1;
            }

            FriendStatusMessage statusMessage = new FriendStatusMessage();
            statusMessage.setSenderId(AppSession.getInstance().getUserId());
            statusMessage.setReceiverId(StreamMessageManager.getInstance().getCurrentChatId());
            statusMessage.setStatus(statusType);
            LivingImController.getInstance().sendStatusMessage(statusMessage);
        }

        LogUtils.d("VideoPlayerFragment", "prepare()");
        showUploadingProgress();

        // Reads the message at the current index so a picture is handled here even if the caller
        // did not route it through playMessage.
        int position = StreamMessageManager.getInstance().getCurrentIndex();
        ChatMessage message = StreamMessageManager.getInstance().getMessageAt(position);
        if (message != null && message.getType() == 2) {
            showPicMessage(message);
            hideUploadingProgress();
        } else {

            if (mediaPlayer != null) {
                hideUploadingProgress();
                mediaPlayer.setDisplay(surfaceView.getHolder());
            } else {
                try {
                    mediaPlayer = new PLMediaPlayer(getActivity(), avOptions);
                    mediaPlayer.setOnPreparedListener(preparedListener);
                    mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                    mediaPlayer.setOnCompletionListener(completionListener);
                    mediaPlayer.setOnErrorListener(errorListener);
                    mediaPlayer.setOnInfoListener(infoListener);
                    mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                    mediaPlayer.setWakeMode(getActivity().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

                    // Only the last "/"-separated segment of the peer id is kept and appended to
                    // the local address. For example, a peer id "x/y/abc" yields "abc". A peer id
                    // without a "/" is used whole.
                    String peerId = StreamMessageManager.getInstance().getPeerId();
                    String[] ids = peerId.split("/");
                    int idLength = ids.length;
                    String realId = ids[idLength - 1];
                    String url = "http://localhost:8795/" + realId;
                    isRtmpPlaying = false;

                    // A non-empty peer name is used directly as the data source and marks a live
                    // stream. It is then cleared, so the next preparation falls back to the local
                    // address.
                    String peerName = StreamMessageManager.getInstance().getPeerName();
                    if (peerName != null && !peerName.isEmpty()) {
                        LogUtils.d("VideoPlayerFragment", "play rtmp live url:" + peerName);
                        mediaPlayer.setDataSource(peerName);
                        isRtmpPlaying = true;
                        StreamMessageManager.getInstance().setPeerName("");
                        statusDescriptText.setText(getString(R.string.sj_message_status_living_video));
                    } else {
                        LogUtils.d("VideoPlayerFragment", "play m3u8 live url:" + url);
                        mediaPlayer.setDataSource(url);
                    }

                    // The display is attached before prepareAsync. The bar is reset to 0 of 100 to
                    // match the percentage that getPlayProgress computes, and progress polling
                    // starts.
                    mediaPlayer.setDisplay(surfaceView.getHolder());
                    mediaPlayer.prepareAsync();

                    horizontalProgressBar.setMax(100);
                    horizontalProgressBar.setProgress(0);
                    startProgressUpdate();
                } catch (UnsatisfiedLinkError e) {
                    stopProgressUpdate();
                    e.printStackTrace();
                    discardFailedPlayer();
                } catch (IllegalArgumentException e) {
                    stopProgressUpdate();
                    e.printStackTrace();
                    discardFailedPlayer();
                } catch (IllegalStateException e) {
                    stopProgressUpdate();
                    e.printStackTrace();
                    discardFailedPlayer();
                } catch (IOException e) {
                    stopProgressUpdate();
                    e.printStackTrace();
                    discardFailedPlayer();
                }
            }
        }
    }

    /**
     * The index is read before nextUnplayedMessage so the PlayProgressEvent can carry both the
     * index after that call and the one before it. A found message is marked with play status 1
     * and read mark 1 before it is shown. With no message left, CountHolder(2) is posted, the same
     * event the close button sends.
     */
    public void playNextMessage() {
        int currentPosition = StreamMessageManager.getInstance().getCurrentIndex();
        ChatMessage message = StreamMessageManager.getInstance().nextUnplayedMessage();
        stopProgressUpdate();
        if (message != null) {
            releasePlayer();
            StreamMessageManager.getInstance().setPlayStatus(1);
            StreamMessageManager.getInstance().markAsRead(message.getMessageId(),1);
            if (message.getType() == 2) {
                // When this call comes from PicProgressTimer.onFinish, picProgress is already 0,
                // which lets showPicMessage's guard pass.
                showPicMessage(message);
                hideUploadingProgress();
            } else if (message.getType() == 1) {
                // nextUnplayedMessage returns only types 1 and 2.
                playMessage(message);
            }
            EventBus.getDefault().post(new PlayProgressEvent(StreamMessageManager.getInstance().getCurrentIndex(), currentPosition));
        } else {
            stopProgressUpdate();
            EventBus.getDefault().post(new CountHolder(2));
        }
    }

    //------------------------------------Surface Callback-----------------------------------------//
    private SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);
    /**
     * Each listener holds this fragment. All of them are attached to every new player in
     * preparePlayer.
     */
    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangeListener(this);
    private PLMediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
    private PLMediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new VideoBufferingListener(this);
    private PLMediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);
    private PLMediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);

    /**
     * The tip is dropped while the fragment is paused. Otherwise a CancelRequestTask carrying the
     * text is run on the UI thread.
     */
    private void showTipText(final String text) {
        if (isPaused) {
            return;
        }
        getActivity().runOnUiThread(new CancelRequestTask(this, text));
    }

    /**
     * Bound to the main looper, so its messages are handled on the UI thread whichever thread
     * sends them.
     */
    protected Handler progressHandler = new ProgressHandler(this, Looper.getMainLooper());


    /**
     * The two codes are distinct so stopProgressUpdate can remove progress messages without
     * touching a pending reconnect.
     */
    private static final int MESSAGE_RECONNECT = 1 ;
    private static final int MESSAGE_PROGRESS = 100 ;

    /**
     * removeCallbacksAndMessages(null) drops every pending message, progress polling included,
     * before one reconnect is queued 1000 ms later. Repeated calls therefore leave at most one
     * pending reconnect.
     */
    final void sendReconnectMessage() {
        String tip = "正在重连...";

        showTipText(tip);
        LogUtils.d("VideoPlayerFragment", "sendReconnectMessage");
        showUploadingProgress();
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendMessageDelayed(progressHandler.obtainMessage(MESSAGE_RECONNECT), 1000);
    }

    /**
     * The last percentage computed by getPlayProgress.
     */
    private int playProgress = 0;
    private void startProgressUpdate() {
        progressHandler.sendMessage(progressHandler.obtainMessage(MESSAGE_PROGRESS));
    }

    final void stopProgressUpdate() {
        progressHandler.removeMessages(MESSAGE_PROGRESS);
    }

    /**
     * duration is a float, so the division is not integer division. For example, a duration of
     * 20000 and a position of 5000 give 0.25 * 100 = 25. With no player, or a duration of 0, it
     * returns 0 and leaves playProgress unchanged.
     */
    final int getPlayProgress() {
        int curPosition = 0 , progress;
        if (mediaPlayer == null) return curPosition;

        float duration = mediaPlayer.getDuration() ;
        long currentPosition = mediaPlayer.getCurrentPosition();

        LogUtils.v("VideoPlayerFragment", "video duration:"+duration+" currentPosition:"+currentPosition);

        //已经播放的
        if (duration != 0) {
            progress = (int) ((currentPosition / duration) * 100);
            playProgress = progress;
            curPosition = progress;
            LogUtils.v("VideoPlayerFragment", "video play progress:" + progress);
        }

        return curPosition;
    }

    /**
     * The friend screen is started through the activity with request code 1001, so its result goes
     * to the activity, not to this fragment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_friend_info) {
            // 查看好友信息
            Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
            intent.putExtra("FRIEND_LANRORIX_ID", StreamMessageManager.getInstance().getCurrentChatId());
            getActivity().startActivityForResult(intent, 1001);
        } else if (id == R.id.img_close) {
            // 关闭播放界面
            releasePlayer();
            EventBus.getDefault().post(new CountHolder(2));
        } else if (id == R.id.img_back_five) {
            if (mediaPlayer == null) return;
            showTipDialog(true, "倒退五秒");
            long duration = mediaPlayer.getDuration() ;
            long currentPosition = mediaPlayer.getCurrentPosition();
            // The target is clamped at zero. For example, a position of 3200 gives 3200 - 5000 =
            // -1800, so the seek goes to 0.
            long toPosition = currentPosition - 5000;
            toPosition =  toPosition >= 0 ? toPosition : 0 ;
            mediaPlayer.seekTo(toPosition);
            LogUtils.d("VideoPlayerFragment", "media duration:"+duration+" currentPosition:"+currentPosition);
        }
    }


    /**
     * null leaves the text unchanged. An empty string hides the line, and any other text shows it.
     */
    public void showStatusText(String text) {
        if (text == null) return;

        if (text.isEmpty()) {
            statusDescriptText.setVisibility(View.GONE);
        } else {
            statusDescriptText.setVisibility(View.VISIBLE);
            statusDescriptText.setText(text);
        }
    }

    /**
     * Makes show and hide idempotent, so repeated calls neither rebuild the drawable nor hide an
     * already hidden bar.
     */
    private boolean uploadingShown = false ;
    public void showUploadingProgress() {
        if (uploadingShown) {
            return;
        }

        LogUtils.d("VideoPlayerFragment", "showUploadingProgress");
        uploadingShown = true;
        LoadingDrawable drawable = new LoadingDrawable();
        int width = progressBar.getWidth();
        int height = progressBar.getHeight();
        // Before layout the bar can measure 0, so an 80 by 80 pixel bound is used instead.
        if (width == 0 || height == 0) {
            width = 80;
            height = 80;
        }
        drawable.setBounds(0, 0, width, height);
        LogUtils.d("VideoPlayerFragment", "progressBar width:"+progressBar.getWidth()
                +" height:"+progressBar.getHeight());
        drawable.setColor(Color.WHITE);
        progressBar.setIndeterminateDrawable(drawable);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideUploadingProgress() {
        if (!uploadingShown) {
            return;
        }
        LogUtils.d("VideoPlayerFragment", "hideUploadingProgress");
        uploadingShown = false;
        progressBar.setIndeterminateDrawable(null);
        progressBar.setVisibility(View.GONE);
    }


    //-----------------pic timer
    private PicProgressTimer progressTimer;
    /**
     * Milliseconds elapsed in the current picture countdown, with 0 meaning none is active. It
     * serves both as showPicMessage's guard and as resumePicTimer's starting point.
     * TIME_PIC_EXPIRY is the full 3000 ms display time and the bar maximum.
     */
    private int picProgress = 0;
    private static final int TIME_PIC_EXPIRY = 3000;

    /**
     * resetPicTimer runs first, so progressTimer is null and a new timer ticking every 10 ms is
     * always started.
     */
    private void startPicTimer() {
        resetPicTimer();
        LogUtils.d("VideoPlayerFragment", "start OptTimer");

        horizontalProgressBar.setMax(TIME_PIC_EXPIRY);
        horizontalProgressBar.setProgress(0);
        if (progressTimer == null) {
            progressTimer = new PicProgressTimer(TIME_PIC_EXPIRY,10);
            if (progressTimer != null) {
                progressTimer.start();
            }
        }
    }

    /**
     * A paused countdown continues for the remaining time. For example, with picProgress 1200 the
     * bar is set to 1200 and a new 1800 ms timer starts.
     */
    private void resumePicTimer(int startProgress) {
        LogUtils.d("VideoPlayerFragment", "resumeOptTimer startProgress:"+startProgress);
        if (startProgress == 0) { return; }

        cancelPicTimer();

        horizontalProgressBar.setMax(TIME_PIC_EXPIRY);
        horizontalProgressBar.setProgress(startProgress);

        int showTime = TIME_PIC_EXPIRY - startProgress;
        if (progressTimer == null) {
            progressTimer = new PicProgressTimer(showTime,10);
            if (progressTimer != null) {
                progressTimer.start();
            }
        }
    }

    private void cancelPicTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void resetPicTimer() {
        picProgress = 0;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    //倒计时
    class PicProgressTimer extends CountDownTimer {

        public PicProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Clears the timer reference and zeroes picProgress before playNextMessage, so the next
         * picture passes showPicMessage's guard and can start a fresh timer.
         */
        @Override
        public void onFinish() {
            progressTimer = null;
            horizontalProgressBar.setProgress(TIME_PIC_EXPIRY);
            picProgress = 0;
            playNextMessage();
        }

        /**
         * Progress is measured against the full 3000 ms whatever the timer's own length. A resumed
         * 1800 ms timer with 1800 ms left therefore reports 1200, continuing where the bar
         * stopped.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            int progress = (int) (TIME_PIC_EXPIRY - millisUntilFinished);
            picProgress = progress;
            LogUtils.d("VideoPlayerFragment", "PIC PROGRESS:"+progress);
            horizontalProgressBar.setProgress(progress);
        }
    }

    /**
     * Skipped when the activity is finishing. The dialog sits a quarter of the screen height below
     * the top of the visible frame. For example, a frame top of 60 and a screen height of 1920
     * give 60 + 480 = 540. It spans the full width and is 50 dp tall. Any exception is printed
     * rather than thrown.
     */
    public void showTipDialog(boolean isEdit, String tip) {
        if (activity.isFinishing()) return;
        try {
            Rect r = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);
            int statusBarHeight = r.top;
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            int y = r.top
                    + screenHeight / 4;

            tipDialog = new AutoDismissDialog(
                    MzApplication.getInstance().getBaseContext());
            tipDialog.showMessage(isEdit, tip);
            tipDialog.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(50.0F));
            tipDialog.showAtLocation(activity.getWindow()
                            .getDecorView().getRootView(), Gravity.TOP, 0,
                    y);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
