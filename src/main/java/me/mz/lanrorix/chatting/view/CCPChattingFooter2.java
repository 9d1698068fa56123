/*
 * Builds the chat input bar entirely in code and changes what it shows by toggling view visibility
 * rather than by swapping layouts. The constructor builds the input row (mode toggle, text field,
 * two record buttons, emoticon, "+" and send), then the emoticon panel, the voice-change panel,
 * the photo panel and a popup recording hint. It starts in text mode with every panel hidden. The
 * listener classes constructed with this footer receive it and can reach its package-private
 * fields and methods, while events leave through the three listener interfaces set by the screen.
 * panelMode, voiceChangeMode and recordTouched are the shared state.
 */
package me.mz.lanrorix.chatting.view;

import android.content.Context;
import android.graphics.Color;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.base.EmojiconHandler;
import me.mz.lanrorix.utils.StorageUtils;

/**
 * Input bar of the chat screen: text input with a send button, a hold-to-talk voice mode (plain or
 * voice-changing), an emoticon panel and a panel for taking or picking a photo. Its views are
 * built in code. In the secretary conversation only text, emoticons and photos are offered.
 */
public class CCPChattingFooter2 extends LinearLayout {

    static final String TAG = "CCPChattingFooter2";
    /** Mode 1 is text input, mode 2 is voice input. */
    static final int MODE_TEXT = 1;
    static final int MODE_VOICE = 2;
    /**
     * The index of each label is its voice-change type. VoiceTypeClick passes that index to
     * onEmoticonSelected and onChangedVoiceSend sends it, so reordering the array changes which
     * label a given number stands for.
     */
    private static final String[] VOICE_TYPES = {"原声", "萝莉", "大叔", "惊悚", "搞怪", "空灵"};

    /** Set while a record button is held; shared by every footer. */
    static boolean isRecording = false;

    /** Footer events, handed to the screen's OnChattingFooterListener. Null until one is set. */
    FooterEvents chattingListener;
    /**
     * Read by InputWatcher and refreshInputViews, so the send and record controls follow the
     * current mode.
     */
    int panelMode = MODE_TEXT;
    /**
     * Read here only by finishVoiceRecord. When it is true, a released recording stops and waits
     * on the voice-change panel instead of finishing.
     */
    boolean voiceChangeMode = false;
    boolean recordTouched = false;
    long lastClickTime = 0;
    /**
     * Reset to 0 at the end of every voice-changing recording, so the first label applies unless a
     * VoiceTypeClick picks another one.
     */
    int changeVoiceType = 0;

    EditText messageEditText;
    ImageButton chattingModeView;
    View voiceRecordLayout;
    Button voiceRecordButton;
    View voiceInputPanel;
    View changeVoiceLayout;
    PopupWindow recordHintWindow;
    TextView recordHintText;
    View cancelHintIcon;
    View recordingHintIcon;
    private View sendButton;
    private View attachButton;
    private View panel;
    private View smileyPanel;

    /**
     * Null until a listener is set. Calls through it are skipped while it is null, except in
     * FooterEvents.
     */
    private OnChattingFooterListener footerListener;
    private OnChattingPanelClickListener panelClickListener;
    private OnPanelListener panelListener;

    /** Photo panel actions. */
    public interface OnChattingPanelClickListener {
        void onTakePhotoClick();

        void onSelectImageClick();

        void onPanelActionClick();

        void onPanelHideClick();

        void onAttachmentClick();

        void onPanelCloseClick();

        void onPanelExtraClick();
    }

    /** Text and voice input events. onEmoticonSelected gets the chosen voice-change type. */
    public interface OnChattingFooterListener {
        void onRecordStart();

        void onRecordStop();

        void onSendTextMessage(CharSequence text);

        void onEmoticonSelected(int emoticonIndex);

        void onRecordCancel();

        void onRefreshMessages();

        void onRecordStateChanged(boolean recording);

        void onRecordFinish(boolean cancel);

        void onRecordTimeout();
    }

    /** Told when the photo panel opens. */
    public interface OnPanelListener {
        void onPanelShown();
    }

    /** Forwards the footer's own events to the screen's listener. */
    class FooterEvents {
        /**
         * Calls footerListener with no null check. setOnChattingFooterLinstener creates
         * FooterEvents only for a non-null listener, and release clears both fields together, so
         * chattingListener is non-null only while footerListener is.
         */
        void sendTextMessage(String text) {
            footerListener.onSendTextMessage(text);
        }

        void onVoiceRecordStart() {
            footerListener.onRecordStart();
        }

        /** The voice-changed recording is sent; original is true when no effect was chosen. */
        void onChangedVoiceSend(boolean original) {
            // Example: after the user picks the third label, changeVoiceType is 2, so the listener
            // gets onEmoticonSelected(2) and then onRecordFinish(false). With original true, only
            // the finish call is made.
            if (!original) {
                footerListener.onEmoticonSelected(changeVoiceType);
            }
            footerListener.onRecordFinish(false);
        }

        void onChangeVoiceFinished() {
            footerListener.onRefreshMessages();
        }
    }

    public CCPChattingFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        Context ctx = getContext();

        LinearLayout inputRow = new LinearLayout(ctx);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        chattingModeView = new ImageButton(ctx);
        chattingModeView.setOnClickListener(new FooterToggleClickListener(this));
        inputRow.addView(chattingModeView);
        messageEditText = new EditText(ctx);
        messageEditText.setOnKeyListener(new FooterKeyListener(this));
        // Width 0 with weight 1 lets the field take the row's spare width. The record layout gets
        // the same weight, and setPanelMode keeps only one of the two visible at a time.
        inputRow.addView(messageEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout recordLayout = new LinearLayout(ctx);
        // One touch listener serves both record buttons; the ids set on them are what can tell the
        // plain button from the voice-changing one.
        FooterTouchListener touchListener = new FooterTouchListener(this);
        voiceRecordButton = new Button(ctx);
        voiceRecordButton.setId(R.id.voice_record_imgbtn);
        voiceRecordButton.setText("按住 说话");
        voiceRecordButton.setOnTouchListener(touchListener);
        recordLayout.addView(voiceRecordButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button changeVoiceButton = new Button(ctx);
        changeVoiceButton.setId(R.id.voice_record_imgbtn_biansheng);
        changeVoiceButton.setText("变声");
        changeVoiceButton.setOnTouchListener(touchListener);
        recordLayout.addView(changeVoiceButton);
        voiceRecordLayout = recordLayout;
        inputRow.addView(voiceRecordLayout, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        newButton(ctx, inputRow, "☺", new SmileyClick());
        attachButton = newButton(ctx, inputRow, "+", new FooterActionClickListener(this));
        sendButton = newButton(ctx, inputRow, "发送", new FooterSendClickListener(this));
        // Added only after sendButton and attachButton exist, because afterTextChanged uses both
        // of them on every edit.
        messageEditText.addTextChangedListener(new InputWatcher());
        addView(inputRow);
        smileyPanel = new SmileyPanel(ctx, messageEditText);
        addView(smileyPanel);

        // Voice-change choices, shown after a voice-changing recording.
        LinearLayout voicePanel = new LinearLayout(ctx);
        voicePanel.setOrientation(VERTICAL);
        LinearLayout types = new LinearLayout(ctx);
        for (int i = 0; i < VOICE_TYPES.length; i++) {
            // Each button keeps its loop index as the type it will report.
            newButton(ctx, types, VOICE_TYPES[i], new VoiceTypeClick(i));
        }
        voicePanel.addView(types);
        LinearLayout changeLayout = new LinearLayout(ctx);
        FooterVoiceModeClickListener modeListener = new FooterVoiceModeClickListener(this);
        // Both buttons share one listener, so the ids set here are its only way to tell cancel
        // from send.
        newButton(ctx, changeLayout, "取消", modeListener).setId(R.id.layout_cancel_changevoice);
        newButton(ctx, changeLayout, "发送", modeListener).setId(R.id.layout_send_changevoice);
        changeVoiceLayout = changeLayout;
        voicePanel.addView(changeVoiceLayout);
        voiceInputPanel = voicePanel;
        addView(voiceInputPanel);

        LinearLayout photoPanel = new LinearLayout(ctx);
        newButton(ctx, photoPanel, "拍照", new PanelClick(true));
        newButton(ctx, photoPanel, "图片", new PanelClick(false));
        panel = photoPanel;
        addView(panel);

        // Hint shown while a record button is held.
        LinearLayout hint = new LinearLayout(ctx);
        hint.setOrientation(VERTICAL);
        hint.setGravity(Gravity.CENTER);
        // ARGB with alpha 0xAA over black, which gives the hint a translucent dark backdrop.
        hint.setBackgroundColor(0xAA000000);
        recordingHintIcon = newIcon(ctx, hint, android.R.drawable.ic_btn_speak_now);
        cancelHintIcon = newIcon(ctx, hint, android.R.drawable.ic_menu_close_clear_cancel);
        recordHintText = new TextView(ctx);
        recordHintText.setTextColor(Color.WHITE);
        hint.addView(recordHintText);
        // Shown by prepareVoiceRecord, and dismissed in finishVoiceRecord and in release.
        recordHintWindow = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // All three panels start hidden. setPanelMode runs last because it uses messageEditText,
        // sendButton, voiceRecordLayout and chattingModeView, which must all exist by then.
        voiceInputPanel.setVisibility(GONE);
        smileyPanel.setVisibility(GONE);
        panel.setVisibility(GONE);
        setPanelMode(MODE_TEXT);
    }

    /**
     * Returns the button as a View so that callers can keep it or set an id on it, as the cancel
     * and send buttons do.
     */
    private static View newButton(Context ctx, ViewGroup parent, String text, OnClickListener listener) {
        Button button = new Button(ctx);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    private static View newIcon(Context ctx, ViewGroup parent, int resId) {
        ImageView icon = new ImageView(ctx);
        icon.setImageResource(resId);
        parent.addView(icon);
        return icon;
    }

    private class VoiceTypeClick implements OnClickListener {
        private final int type;

        VoiceTypeClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Stored before the listener call, so the choice is kept for onChangedVoiceSend even
            // when no footer listener is set.
            changeVoiceType = type;
            if (footerListener != null) {
                footerListener.onEmoticonSelected(type);
            }
        }
    }

    /** Opens the emoticon panel, or closes it when open. */
    private class SmileyClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Read before resetInputState, which hides the emoticon panel. Read afterwards, it
            // would always show the panel as hidden, so the panel would reopen and a second click
            // could never close it.
            boolean open = smileyPanel.getVisibility() != VISIBLE;
            resetInputState();
            if (open) {
                hideKeyboard();
                smileyPanel.setVisibility(VISIBLE);
            }
        }
    }

    /** Send shows only with text to send (in place of "+"); emoticon codes show as their images. */
    private class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit and passes the field's text size for both size arguments.
            EmojiconHandler.applyEmojicon(getContext(), s, (int) messageEditText.getTextSize(),
                    (int) messageEditText.getTextSize(), false);
            // Example: typing "hi" in text mode shows send and hides "+", and clearing the field
            // reverses both. In voice mode send stays hidden, but "+" still follows the text
            // length.
            sendButton.setVisibility(panelMode == MODE_TEXT && s.length() > 0 ? VISIBLE : GONE);
            attachButton.setVisibility(s.length() > 0 ? GONE : VISIBLE);
        }
    }

    private class PanelClick implements OnClickListener {
        private final boolean camera;

        PanelClick(boolean camera) {
            this.camera = camera;
        }

        @Override
        public void onClick(View v) {
            // Without a panel listener, both photo buttons do nothing.
            if (panelClickListener == null) {
                return;
            }
            if (camera) {
                panelClickListener.onTakePhotoClick();
            } else {
                panelClickListener.onSelectImageClick();
            }
        }
    }

    public void setOnChattingFooterLinstener(OnChattingFooterListener listener) {
        footerListener = listener;
        // Keeps chattingListener in step with footerListener: setting a null listener also drops
        // the event forwarder.
        chattingListener = listener == null ? null : new FooterEvents();
    }

    public void setOnChattingPanelClickListener(OnChattingPanelClickListener listener) {
        panelClickListener = listener;
    }

    public void setPanelListener(OnPanelListener listener) {
        panelListener = listener;
    }

    /**
     * The secretary conversation takes text and photos only, so the voice toggle is hidden.
     */
    public void setIsLanrorixSecreatary(boolean secretary) {
        chattingModeView.setVisibility(secretary ? GONE : VISIBLE);
        if (secretary) {
            // Forcing text mode keeps the voice record row from staying on screen once the toggle
            // that leaves voice mode is hidden.
            setPanelMode(MODE_TEXT);
        }
    }

    /**
     * Switches between text input (1) and voice input (2).
     */
    void setPanelMode(int mode) {
        panelMode = mode;
        boolean voice = mode == MODE_VOICE;
        messageEditText.setVisibility(voice ? GONE : VISIBLE);
        // Send is hidden in voice mode and whenever the field is empty, the same rule InputWatcher
        // applies.
        sendButton.setVisibility(voice || messageEditText.length() == 0 ? GONE : VISIBLE);
        voiceRecordLayout.setVisibility(voice ? VISIBLE : GONE);
        // The toggle shows the mode it switches to: a keyboard icon in voice mode and a microphone
        // icon in text mode.
        setChattingModeImageResource(voice ? R.drawable.chatting_setmode_keyboard_btn
                : android.R.drawable.ic_btn_speak_now);
        if (voice) {
            hideKeyboard();
        }
    }

    void setChattingModeImageResource(int resId) {
        chattingModeView.setImageResource(resId);
    }

    /**
     * The "+" button: opens the photo panel, or closes it when open.
     */
    void performFooterAction() {
        if (panel.getVisibility() == VISIBLE) {
            hidePanel();
            return;
        }
        // Opening hides the keyboard and the emoticon panel so that only the photo panel shows.
        // onPanelShown is called only when the panel opens.
        hideKeyboard();
        smileyPanel.setVisibility(GONE);
        panel.setVisibility(VISIBLE);
        if (panelListener != null) {
            panelListener.onPanelShown();
        }
    }

    public void hidePanel() {
        panel.setVisibility(GONE);
    }

    /** DEFAULT_STATE closes the panel. */
    public void setSmileyState(int state) {
        // Any other state leaves the panels as they are.
        if (state == SmileyPanel.DEFAULT_STATE) {
            hidePanel();
            smileyPanel.setVisibility(GONE);
        }
    }

    /** Closes the open panels before the input mode changes. */
    void resetInputState() {
        hidePanel();
        smileyPanel.setVisibility(GONE);
        // A visible voice-change panel means a recording is waiting to be sent. Closing the panel
        // reports onRecordFinish(true), brings back the toggle and shows the record row again only
        // in voice mode.
        if (voiceInputPanel.getVisibility() == VISIBLE) {
            chattingModeView.setVisibility(VISIBLE);
            voiceRecordLayout.setVisibility(panelMode == MODE_VOICE ? VISIBLE : GONE);
            if (footerListener != null) {
                footerListener.onRecordFinish(true);
            }
        }
        voiceInputPanel.setVisibility(GONE);
    }

    void refreshInputViews() {
        // Shows "+" only when the field is empty. The record row is shown again in voice mode and
        // is never hidden here.
        attachButton.setVisibility(messageEditText.length() == 0 ? VISIBLE : GONE);
        if (panelMode == MODE_VOICE) {
            voiceRecordLayout.setVisibility(VISIBLE);
        }
    }

    /** Empties the text input. */
    public void resetInput() {
        // The change goes through InputWatcher, so send hides and "+" shows again.
        messageEditText.setText("");
    }

    /**
     * Free space on the storage the app writes to, in MB.
     */
    long getAvailaleSize() {
        try {
            // Integer division rounds down to whole megabytes: 5,242,880,000 free bytes give 5000,
            // and anything under 1,048,576 bytes gives 0. A path that StatFs rejects with
            // IllegalArgumentException also gives 0.
            StatFs stat = new StatFs(StorageUtils.storageRoot);
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Shows the held state on the record button.
     */
    void startVoiceRcd(View button, boolean down) {
        // The pressed state and the label change together; the cast means button must be a Button.
        button.setPressed(down);
        ((Button) button).setText(down ? "松开 结束" : "按住 说话");
    }

    /** Shows the recording hint over the chat while the button is held. */
    void prepareVoiceRecord() {
        // The hint always starts in the recording state with the cancel icon hidden.
        // finishVoiceRecord decides cancel from that icon alone, so a release counts as a cancel
        // only if the icon was shown during the hold.
        recordHintText.setText(R.string.chatfooter_cancel_rcd);
        recordingHintIcon.setVisibility(VISIBLE);
        cancelHintIcon.setVisibility(GONE);
        // showAtLocation needs the footer attached to a window. Before that the hint is skipped,
        // but the listener is still told that recording started.
        if (getWindowToken() != null) {
            recordHintWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
        if (footerListener != null) {
            footerListener.onRecordStateChanged(true);
        }
    }

    /**
     * The button was released: a release with the cancel hint showing cancels the recording. A
     * voice-changing recording then offers its voice types before it is sent.
     */
    void finishVoiceRecord() {
        // Read first, before any state is reset, so the hint's last state decides whether the
        // recording is cancelled.
        boolean cancel = cancelHintIcon.getVisibility() == VISIBLE;
        recordTouched = false;
        lastClickTime = System.currentTimeMillis();
        recordHintWindow.dismiss();
        voiceRecordLayout.setEnabled(true);
        // Without a listener the hint is still closed and the touch state is reset, but nothing is
        // reported.
        if (footerListener == null) {
            return;
        }
        footerListener.onRecordStateChanged(false);
        if (cancel) {
            footerListener.onRecordCancel();
        } else if (voiceChangeMode) {
            footerListener.onRecordStop();
            // The recording is only stopped here. The toggle and record row are hidden, and the
            // voice-change panel waits for send or cancel, with the type reset to the first label.
            changeVoiceType = 0;
            chattingModeView.setVisibility(GONE);
            voiceRecordLayout.setVisibility(GONE);
            voiceInputPanel.setVisibility(VISIBLE);
            changeVoiceLayout.setVisibility(VISIBLE);
        } else {
            footerListener.onRecordFinish(false);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
    }

    /** Drops the listeners and the hint window when the screen goes away. */
    public void release() {
        // Dismissing the popup keeps it from outliving the screen. The listeners are dropped, so
        // later events reach no listener.
        recordHintWindow.dismiss();
        footerListener = null;
        chattingListener = null;
        panelClickListener = null;
        panelListener = null;
    }
}
