/*
 * Runs a one-to-one chat screen. onCreate wires the input footer, fixes the conversation to
 * account "10000", loads stored messages from the ChatMessageManager singleton into the list
 * adapter and asks the server for unread news. Text and images sent from the footer become local
 * messages in SENDING state. They are added to the manager, saved through MessageDao and posted
 * through MzEndpoints, with response handlers given the message id. saveIncomingMessage turns a
 * fetched news item into a stored SUCCESS message, and each "MESSAGE_BROADCAST_RECEIVER" broadcast
 * fetches again. The manager is shared state: it is cleared on create and on destroy, and each
 * refresh copies its list back into the adapter.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.tools.log.LogUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.adapter.MessageChatListAdapter;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZImageMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.ChatPanelFactory;
import me.mz.lanrorix.chatting.model.ChattingRowState;
import me.mz.lanrorix.chatting.view.CCPChattingFooter2;
import me.mz.lanrorix.chatting.view.SmileyPanel;
import me.mz.lanrorix.database.MessageDao;
import me.mz.lanrorix.event.TitleHolder;
import me.mz.lanrorix.manager.ChatMessageManager;
import me.mz.lanrorix.manager.UnreadCounter;
import me.mz.lanrorix.photopicker.PhotoPickerActivity;
import me.mz.lanrorix.utils.AppDirectories;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.lanrorix.utils.BitmapLoader;
import me.mz.lanrorix.utils.BitmapUtils;
import me.mz.lanrorix.utils.MediaPlayTool;
import me.mz.lanrorix.utils.ToastUtil;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AuthParam;
import me.mz.net.api.params.ImageParam;
import me.mz.net.api.params.PageParam;
import me.mz.net.api.model.NewsItem;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageChatActivity extends MZActivity {

    View headLayout;
    private CCPChattingFooter2 chattingFooter;
    /**
     * Path of the photo to send: set to the camera's output file in openCamera, or to the picker's
     * first result in onActivityResult.
     */
    private String imagePath;
    private Looper looper;
    /**
     * Replaced in onCreate by "10000" whatever the intent carried; every message built here takes
     * it as conversation id.
     */
    private String recipientAccount = "";

    private String nickName = "";
    private boolean isLoading = false;
    private long lastTimestamp = -1;
    private int unreadCount = 0;
    @BindView(R.id.lv_chatting_history)
    ListView mListView;
    @BindView(R.id.name)
    TextView mTitleTv;
    MessageChatListAdapter chatListAdapter;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built during field initialisation, before onCreate runs, so its constructor fetches the
     * media player at construction time.
     */
    private ChattingFooterListener footerListener = new ChattingFooterListener(this);
    private FooterActionListener footerClickListener = new FooterActionListener();

    private boolean isForeground = false;
    public boolean isSending = false;
    private boolean isRecording = false;

    private MZImageMessage pendingImageMessage = null;
    /**
     * Set in onCreate; text sends and decoded images are dropped unless it is true.
     */
    private boolean isSecretary = false;

    /**
     * Non-null once registered in onCreate; onDestroy unregisters it only when set.
     */
    private MessageReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat);
        // Must run before mTitleTv and mListView are used below.
        ButterKnife.bind(this);
        headLayout = findViewById(R.id.head_layout);
        chattingFooter = (CCPChattingFooter2) findViewById(R.id.nav_footer);
        chattingFooter.setOnChattingFooterLinstener(footerListener);
        chattingFooter.setOnChattingPanelClickListener(footerClickListener);
        // The footer reports to three listeners: text and emoticon events, panel buttons (camera,
        // picker, attachments), and ChattingPanelListener.
        chattingFooter.setPanelListener(new ChattingPanelListener(this));

        Intent intent = getIntent();
        if (intent != null) {

            // Either extra may be absent and read as null; a null nickName is replaced below only
            // for the secretary.
            recipientAccount = intent.getStringExtra("recipient_account");
            nickName = intent.getStringExtra("nick_name");
        }
        LogUtils.debug("MessageChatActivity", "oncreate recipientVoipAccount:"
                + recipientAccount);
        // The intent's account is overwritten here, so the check below always passes. isSecretary
        // becomes true and the static flag in ChatPanelFactory turns video call off.
        recipientAccount = String.valueOf(10000);
        if (recipientAccount.equals(String.valueOf(10000))) {
            isSecretary = true;
            ChatPanelFactory.videoCallDisabled = true;
        }
        chattingFooter.setIsLanrorixSecreatary(isSecretary);
        // A missing or empty nickname falls back to the secretary title string.
        if (isSecretary && (nickName == null || nickName.isEmpty())) {
            nickName = getString(R.string.lanrorix_secretary_title);
        }
        mTitleTv.setText(nickName);

        chatListAdapter = new MessageChatListAdapter(mContext);
        mListView.setAdapter(chatListAdapter);

        // Opening the chat marks every stored message of this account read and resets its unread
        // counter to zero.
        MessageDao.getInstance().markAllRead(recipientAccount);
        UnreadCounter.getInstance().setCount(recipientAccount, 0);
        // The manager is a shared singleton; clearing it before loading keeps messages of another
        // conversation out of this list.
        ChatMessageManager.getInstance().clear();
        ChatMessageManager.getInstance().loadConversation(recipientAccount);
        // The first fill uses the sorted list, while later refreshes call getMessages.
        chatListAdapter.setMessages(ChatMessageManager.getInstance().getSortedMessages());
        ChatMessageManager.getInstance().setConversationId(recipientAccount);

        // Posted so the scroll runs after the list has laid out its rows.
        mListView.post(new ScrollToBottomRunnable(this));
        mListView.setOnItemLongClickListener(itemLongClickListener);

        // Registration lets onEventMainThread refresh the list; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        pendingImageMessage = ChatMessageManager.getInstance().getBlurImageMessage();

        MobclickAgent.onEvent(MzApplication.getInstance(), "chat_page");
        loadChatHistory();
        // The null check keeps the receiver from being registered twice.
        if (receiver == null) {
            receiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("MESSAGE_BROADCAST_RECEIVER");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.img_back)
    public void back(View view) {
        this.finish();
    }

    /**
     * Requests the unread news list with the session token; ChatHistoryResponseHandler gets the
     * reply together with this activity.
     */
    public void loadChatHistory() {
        PageParam param = new PageParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.getUnreadNewsList(param, new ChatHistoryResponseHandler(this));
    }

    class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action; each such broadcast re-fetches unread news.
            if (intent.getAction().equals("MESSAGE_BROADCAST_RECEIVER")) {
                loadChatHistory();
            }
        }
    }

    /**
     * Builds an image message when imgUrl is non-empty, with url, big and thumb paths all set to
     * that url; otherwise it builds a text message. Both are marked SUCCESS and read, added to the
     * manager, shown, saved and scrolled to.
     */
    void saveIncomingMessage(NewsItem item) {
        String imgUrl = item.getImgUrl();
        String content = item.getContent();
        // The news id becomes the message id; for example, news id 57 gives "57".
        String msgId = "" + item.getNewsId();
        long createTime = item.getCreateTime();
        if (imgUrl != null && !imgUrl.isEmpty()) {
            MZImageMessage message = new MZImageMessage();
            message.setMsgType(ECMessage.Type.IMAGE.ordinal());
            message.setUrl(imgUrl);
            message.setBigImgPath(imgUrl);
            message.setThumbImgPath(imgUrl);
            message.setMsgId(msgId);
            message.setCreateTime(createTime);
            message.setContentText(content);
            // Sender id is the user id with the news id appended; for example, user "12" and news
            // 57 give "1257".
            message.setSenderId(AppSession.getInstance().getUserId() + msgId);
            message.setConversationId(recipientAccount);
            message.setState(ECMessage.MessageStatus.SUCCESS.ordinal());
            message.setIsRead(1);

            ChatMessageManager.getInstance().addMessage(message);
            chatListAdapter.setMessages(ChatMessageManager.getInstance().getMessages());
            chatListAdapter.notifyDataSetChanged();
            MessageDao.getInstance().save(message);
            // Selecting the item count moves the list to its end so the new row is visible.
            mListView.setSelection(chatListAdapter.getCount());
        } else {
            MZMessage message = new MZMessage();
            message.setMsgType(ECMessage.Type.TXT.ordinal());
            message.setMsgId(msgId);
            message.setCreateTime(createTime);
            message.setContentText(content);
            message.setSenderId(AppSession.getInstance().getUserId() + msgId);
            message.setConversationId(recipientAccount);
            message.setState(ECMessage.MessageStatus.SUCCESS.ordinal());
            message.setIsRead(1);

            ChatMessageManager.getInstance().addMessage(message);
            chatListAdapter.setMessages(ChatMessageManager.getInstance().getMessages());
            chatListAdapter.notifyDataSetChanged();
            MessageDao.getInstance().save(message);
            mListView.setSelection(chatListAdapter.getCount());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice clip so it does not keep playing while the screen is paused.
        if (MediaPlayTool.getInstance().isPlaying()) {
            MediaPlayTool.getInstance().stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen resets the smiley panel and the input and shows the footer
        // again.
        chattingFooter.setSmileyState(SmileyPanel.DEFAULT_STATE);
        chattingFooter.resetInput();
        chattingFooter.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (looper != null) {
            looper.quit();
            looper = null;
        }
        if (chattingFooter != null) {
            // The footer is released and nulled so no later callback uses it.
            chattingFooter.release();
            chattingFooter = null;
        }
        // Clears the shared manager so the next chat screen does not inherit these messages;
        // onCreate clears it again.
        ChatMessageManager.getInstance().clear();
        EventBus.getDefault().unregister(this);
    }

    private Object lock = new Object();


    /**
     * Any TitleHolder posted on the EventBus reloads the adapter from the manager on the main
     * thread; the event's content is not read.
     */
    public void onEventMainThread(TitleHolder titleHolder) {
        chatListAdapter.setMessages(ChatMessageManager.getInstance().getMessages());
        chatListAdapter.notifyDataSetChanged();
    }

    ArrayList<NewsItem> messageList = new ArrayList<NewsItem>();

    /**
     * Handles the footer's panel buttons. Camera, picker and attachments open their target first
     * and then hide the panel; the hide and close buttons only hide it.
     */
    private class FooterActionListener implements CCPChattingFooter2.OnChattingPanelClickListener {
        @Override
        public void onTakePhotoClick() {
            MessageChatActivity.this.openCamera();

            this.refreshFooter();

        }

        @Override
        public void onSelectImageClick() {
            MessageChatActivity.this.openPhotoPicker();
            this.refreshFooter();
        }

        @Override
        public void onPanelActionClick() {

        }

        private void refreshFooter() {
            chattingFooter.hidePanel();
        }

        @Override
        public void onPanelHideClick() {
            this.refreshFooter();
        }

        @Override
        public void onAttachmentClick() {

            MessageChatActivity.this.openAttachments();
            this.refreshFooter();
        }

        @Override
        public void onPanelCloseClick() {
            this.refreshFooter();
        }

        @Override
        public void onPanelExtraClick() {

        }
    }

    /**
     * Receives footer input events. The record callbacks are empty, so only text sends, emoticon
     * selection and refresh requests have any effect.
     */
    private class ChattingFooterListener implements CCPChattingFooter2.OnChattingFooterListener {

        public int selectedIndex = 0;

        Object syncLock = new Object();
        MessageChatActivity activity;
        protected String currentFileName;

        public ChattingFooterListener(MessageChatActivity ctx) {
            this.activity = ctx;
            voicePlayer = MediaPlayTool.getInstance();
        }

        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecordStop() {
        }

        private void playEmoticonSound(String emoticonName) {
        }

        MediaPlayTool voicePlayer;

        @Override
        public void onSendTextMessage(CharSequence text) {
            // 文字发送
            if (text != null && text.toString().trim().startsWith("starttest://")) {
                return;
            }

            if (text != null && text.toString().trim().startsWith("endtest://")) {
                return;
            }

            // Only the secretary conversation sends. The empty image url makes sendTextMessage
            // build a plain text message.
            if (isSecretary) {
                sendTextMessage(text.toString(), "");
            }
        }

        @Override
        public void onEmoticonSelected(int emoticonIndex) {
            handleEmoticonSelected(emoticonIndex);
        }

        private void handleEmoticonSelected(int emoticonIndex) {

            // Index 0 plays the file named by currentFileName from the voice directory. Indexes 1
            // to 5 each pass a fixed name to playEmoticonSound, and any other index does nothing.
            switch (emoticonIndex) {
                case 0: {
                    if (voicePlayer != null) {
                        voicePlayer.play(AppDirectories.getVoiceDirectory() + "/" + currentFileName, false);
                    }
                    break;
                }
                case 1: {

                    playEmoticonSound("luoli");
                    break;
                }
                case 2: {
                    playEmoticonSound("dashu");
                    break;
                }
                case 3: {
                    playEmoticonSound("jingsong");
                    break;
                }
                case 4: {
                    playEmoticonSound("gaoguai");
                    break;
                }
                case 5: {
                    playEmoticonSound("kongling");
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onRecordCancel() {
        }

        @Override
        public void onRefreshMessages() {
            refreshAdapter();
        }

        @Override
        public void onRecordStateChanged(boolean bRecording) {
        }


        @Override
        public void onRecordFinish(boolean cancel) {
        }

        @Override
        public void onRecordTimeout() {
        }
    }


    /**
     * Only notifies the adapter and does not re-read the manager, so it shows changes to message
     * objects the adapter already holds.
     */
    private void refreshAdapter() {
        if (chatListAdapter != null) {
            chatListAdapter.notifyDataSetChanged();
        }
    }

    public void openAttachments() {
    }

    /**
     * Sends a failed message at index again (an image from its upload on), then refreshes the list
     * from the manager; only when a message exists at index.
     */
    public void resendMessage(int index) {
        LogUtils.debug("MessageChatActivity", "resendMsg 重新发送消息");
        MZMessage imMsg = ChatMessageManager.getInstance().getMessage(index);

        if (imMsg != null) {
            // Only FAILED messages are sent again; any other state just gets the list refresh
            // below.
            if (imMsg.getState() == ECMessage.MessageStatus.FAILED.ordinal()) {
                imMsg.setState(ECMessage.MessageStatus.SENDING.ordinal());
                // The SENDING state is stored by sender id and message id before the request goes
                // out.
                MessageDao.getInstance().updateState(imMsg.getSenderId(), imMsg.getMsgId(), imMsg.getState());
                if (imMsg instanceof MZImageMessage) {
                    JSONObject info = new JSONObject();
                    try {
                        // If the stored info does not parse, the empty object stays and optInt
                        // gives 0 for both sizes.
                        info = new JSONObject(((MZImageMessage) imMsg).getImgInfo());
                    } catch (JSONException e) {
                    }
                    requestImageUpload((MZImageMessage) imMsg, info.optInt("imageWidth"), info.optInt("imageHeight"));
                } else {
                    // A text message is re-posted with its text as both content and image url,
                    // matching how sendTextMessage fills a message with no image.
                    ImageParam param = new ImageParam();
                    param.setToken(AppSession.getInstance().getToken());
                    param.setContent(imMsg.getContentText());
                    param.setImgUrl(imMsg.getContentText());
                    MzEndpoints.addNews(param, new AddNewsResponseHandler(this, imMsg.getMsgId()));
                }
            }
            chatListAdapter.setMessages(ChatMessageManager.getInstance().getMessages());
            chatListAdapter.notifyDataSetChanged();
        }
    }

    public MessageChatListAdapter getChatListAdapter() {
        return chatListAdapter;
    }

    /**
     * Does nothing unless external storage is mounted. imagePath is recorded before launch because
     * the camera writes to that file, and onActivityResult for code 3 reads the path from this
     * field.
     */
    private void openCamera() {
        if (AppDirectories.isExternalStorageMounted()) {
            Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
            File tempFile = AppDirectories.getTempPhotoFile();
            if (tempFile != null) {
                Uri uri = Uri.fromFile(tempFile);
                if (uri != null) {
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                imagePath = tempFile.getAbsolutePath();
            }
            startActivityForResult(camera, 3);
        }
    }

    /**
     * Opens the picker with request code 4, allowing camera entry, mode 0 and up to 9 photos;
     * onActivityResult uses only the first path returned.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(MessageChatActivity.this,
                PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 9);
        startActivityForResult(intent, 4);
    }

    /**
     * Loads the image at the path in params[0] off the main thread. Only a ChattingRowState result
     * is sent, and only in the secretary conversation.
     */
    public class ImageDecodeTask extends AsyncTask<Object, Object, Object> {

        private boolean sendAsImage;

        public ImageDecodeTask(boolean b) {
            this.sendAsImage = b;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // params[0] must be a String path. The ".gif" test is case-sensitive, so "a.GIF" goes
            // to loadImage.
            if (((String) params[0]).endsWith(".gif")) {
                return BitmapLoader.loadGif((String) params[0]);
            }
            return BitmapLoader.loadImage((String) params[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof ChattingRowState) {

                ChattingRowState state = (ChattingRowState) result;
                if (isSecretary) {
                    // 图片
                    sendLocalImage(state);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("MessageChatActivity", "onActivityResult: requestCode="
                + requestCode
                + ", resultCode="
                + resultCode
                + ", data="
                + data);

        // Codes 42 and 212 continue with any result code as long as data is present; every other
        // code needs RESULT_OK.
        if (requestCode == 42 || requestCode == 212) {
            if (data == null) {
                return;
            }
        } else if (resultCode != Activity.RESULT_OK) {
            LogUtils.debug(
                    "onActivityResult: bail due to resultCode=" + resultCode);
            return;
        }

        // Only codes 3, 4 and 6 act past this point. Code 42 with data stops here, and 212 matches
        // no branch.
        if (data == null || 42 != requestCode) {
            if (requestCode == 3 || requestCode == 4
                    || requestCode == 6) {

                // For codes 4 and 6 the path comes from "picker_result", falling back to
                // BitmapUtils reading it from data. Code 3 keeps the file chosen in openCamera.
                if (requestCode == 4 || requestCode == 6) {
                    ArrayList<String> photoPaths = data
                            .getStringArrayListExtra("picker_result");

                    if (photoPaths == null || photoPaths.isEmpty()) {
                        imagePath = BitmapUtils.getImagePath(this, data,
                                AppDirectories.imageDir);
                    } else {
                        imagePath = photoPaths.get(0);
                    }
                }

                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }

                // Decoding starts only when the file is present on disk.
                File tempFile = new File(imagePath);
                if (tempFile == null || !tempFile.exists()) {
                    return;
                }
                // The flag is true only for request code 6.
                new ImageDecodeTask(requestCode == 6)
                        .execute(imagePath);
            }
        }
    }

    private AdapterView.OnItemLongClickListener itemLongClickListener = new MessageLongClickListener(
            this);

    /**
     * Takes the row position and the chosen action index. Index 0 copies a text message to the
     * clipboard and shows a toast; other indexes do nothing. Returns false only when there is no
     * adapter or no item at that position.
     */
    Boolean handleItemAction(int position, int index) {
        if (chatListAdapter == null) {
            return false;
        }

        if (chatListAdapter.getItem(position) == null) {
            return false;
        }
        MZMessage message = (MZMessage) chatListAdapter.getItem(position);

        switch (index) {
            case 0: {
                try {
                    if (message.getMsgType() == ECMessage.Type.TXT.ordinal()) {
                        AppUtil.copyToClipboard(MessageChatActivity.this,
                                getString(R.string.app_name),
                                message.getContentText());
                        ToastUtil.show("已复制");
                    }
                } catch (Exception e) {
                    // A failed copy is only logged, and the method still returns true.
                    LogUtils.debug("MessageChatActivity", "clip.setText error");
                }
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Builds a local message in SENDING state, shows it, saves it and then posts it. The message
     * id is passed to AddNewsResponseHandler.
     */
    public void sendTextMessage(String msg, String imgUrl) {
        MZMessage message = null;
        if (imgUrl == null || imgUrl.isEmpty()) {
            message = new MZMessage();
            message.setMsgType(ECMessage.Type.TXT.ordinal());
        } else {
            // A non-empty imgUrl yields an MZImageMessage, but its type is still TXT.
            message = new MZImageMessage();
            message.setMsgType(ECMessage.Type.TXT.ordinal());
        }

        // The id is the current time in milliseconds, so two messages built in the same
        // millisecond share an id.
        String msgId = String.valueOf(System.currentTimeMillis());
        message.setMsgId(msgId);
        message.setCreateTime(System.currentTimeMillis());
        message.setContentText(msg);
        message.setSenderId(AppSession.getInstance().getUserId());
        message.setConversationId(recipientAccount);
        message.setState(ECMessage.MessageStatus.SENDING.ordinal());
        message.setIsRead(1);

        ChatMessageManager.getInstance().addMessage(message);
        chatListAdapter.setMessages(ChatMessageManager.getInstance().getMessages());
        chatListAdapter.notifyDataSetChanged();
        MessageDao.getInstance().save(message);
        mListView.setSelection(chatListAdapter.getCount());
        ImageParam param = new ImageParam();
        param.setToken(AppSession.getInstance().getToken());
        param.setContent(msg);
        // With no image url the text itself fills the url field; for example, "hi" is posted as
        // content "hi" and imgUrl "hi".
        if (imgUrl == null || imgUrl.isEmpty()) {
            imgUrl = msg;
        }
        param.setImgUrl(imgUrl);
        MzEndpoints.addNews(param, new AddNewsResponseHandler(this, msgId));
    }

    /**
     * state's label is the file name inside the image directory and its path is the thumbnail.
     * Returns silently when that file is missing. The upload request starts before the message is
     * added to the manager and saved.
     */
    public void sendLocalImage(ChattingRowState state) {

        int imageWidth = 0;
        int imageHeight = 0;
        String url = state.getLabel();
        String bigImagePath = AppDirectories.getImageDirectory() + "/" + url;
        File imageFile = new File(bigImagePath);
        if (!imageFile.exists()) {
            return;
        }
        MZImageMessage message = new MZImageMessage();

        message.setCreateTime(System.currentTimeMillis());
        message.setBigImgPath(state.getLabel());
        message.setThumbImgPath(state.getPath());
        message.setLocalFilePath(bigImagePath);
        message.setTotoaLen(state.getState());
        message.setBlurLevel(0);

        message.setMsgType(ECMessage.Type.IMAGE.ordinal());
        message.setMsgId(String.valueOf(System.currentTimeMillis()));
        JSONObject object = new JSONObject();
        try {
            // Width and height come from the file's decode bounds; the same numbers go into
            // imgInfo, which resendMessage parses back.
            BitmapFactory.Options options = BitmapUtils.getImageOptions(new File(AppDirectories.imageDir, state.getLabel()).getAbsolutePath());
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            object.put("imageWidth", options.outWidth);
            object.put("imageHeight", options.outHeight);
            object.put("isBlurImageMsg", false);
            object.put("isNormalImageMessage", true);
            object.put("isBlurImageMessage", false);
        } catch (JSONException e) {

        }

        message.setImgInfo(object.toString());
        LogUtils.debug("MessageChatActivity", "imageInfo:" + object.toString());
        message.setSenderId(AppSession.getInstance().getUserId());
        message.setMessageIdForBlurImage("");
        message.setConversationId(recipientAccount);
        message.setState(ECMessage.MessageStatus.SENDING.ordinal());
        requestImageUpload(message, imageWidth, imageHeight);
        ChatMessageManager.getInstance().addMessage(message);
        chatListAdapter.setMessages(ChatMessageManager.getInstance().getMessages());
        chatListAdapter.notifyDataSetChanged();
        MessageDao.getInstance().save(message);
        mListView.setSelection(chatListAdapter
                .getCount());
    }

    /**
     * Requests an upload token with the session token. ImageUploadResponseHandler gets the message
     * and its size to carry on from there.
     */
    private void requestImageUpload(MZImageMessage message, int imageWidth, int imageHeight) {
        AuthParam param = new AuthParam();
        param.setToken(AppSession.getInstance().getToken());
        MzEndpoints.getQiNiuToken(param, new ImageUploadResponseHandler(this, message, imageWidth,
                imageHeight));
    }

    /**
     * Posts an uploaded image by its url, and an empty caption becomes "图片". Height comes before
     * width in the parameters. The reply goes to SendImageMessageResponseHandler with msgId.
     */
    final void sendImageUrlMessage(String msg, String imgUrl, String msgId, int imageHeight, int imageWidth) {
        ImageParam param = new ImageParam();
        param.setToken(AppSession.getInstance().getToken());
        if (msg == null || msg.isEmpty()) {
            msg = "图片";
        }
        param.setContent(msg);
        param.setImgUrl(imgUrl);
        param.setHeight(imageHeight);
        param.setWidth(imageWidth);
        MzEndpoints.addNews(param, new SendImageMessageResponseHandler(this, msgId));
    }
}
