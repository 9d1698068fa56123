/*
 * Drives press-and-hold voice recording on the footer's record buttons. Each touch first sets
 * normal or voice-change mode from the button id. It then has to pass three gates: enough free
 * space, a 300 ms repeat guard and mounted external storage. Down starts recording and notifies
 * the listener, move swaps the hint between keep-recording and cancel-on-release, and up finishes
 * the recording. The state lives on the footer, including the static isRecording flag and
 * lastClickTime.
 */
package me.mz.lanrorix.chatting.view;

import android.view.MotionEvent;
import android.view.View;

import com.dev.tools.log.LogUtils;

import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.AppDirectories;
import me.mz.lanrorix.utils.ToastUtil;

class FooterTouchListener implements View.OnTouchListener {
final CCPChattingFooter2 footer;

FooterTouchListener(CCPChattingFooter2 footer) {
    this.footer = footer;
}

@Override
public boolean onTouch(View view, MotionEvent motionEvent) {
    // The mode flag is set before any gate, so even a rejected touch changes voiceChangeMode.
    switch (view.getId()) {
        case R.id.voice_record_imgbtn:
            footer.voiceChangeMode = false;
            break;
        case R.id.voice_record_imgbtn_biansheng:
            footer.voiceChangeMode = true;
            break;
    }
    // If getAvailaleSize returns less than 10, the touch is refused with a toast and not consumed.
    if (footer.getAvailaleSize() < 10) {
        LogUtils.debug(LogUtils.getTag(CCPChattingFooter2.class), "sdcard no memory ");
        ToastUtil.showToast("空间不足");
        return false;
    }

    // A rejected touch refreshes the mark. For example, with lastClickTime at 1000, touches at
    // 1200 and 1450 are both dropped: 1200 moves the mark, so 1450 is only 250 ms later.
    if (System.currentTimeMillis() - footer.lastClickTime <= 300) {
        LogUtils.debug(LogUtils.getTag(CCPChattingFooter2.class),
                "Invalid click ");
        footer.lastClickTime = System.currentTimeMillis();
        return false;
    }
    if (!AppDirectories.isExternalStorageMounted()) {
        ToastUtil.showToast("无存储卡");
        return false;
    }

    boolean override = false;
    switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            override = true;
            // The flag is static, so it is shared by every footer. It is set before the calls
            // below and tested after them, and the touch is consumed only if it is still true
            // then.
            CCPChattingFooter2.isRecording = true;
            footer.recordTouched = true;
            footer.startVoiceRcd(footer.voiceRecordButton, override);
            footer.prepareVoiceRecord();
            LogUtils.debug(LogUtils.getTag(CCPChattingFooter2.class),
                    "CCPChatFooter voice recording action down");
            if (footer.chattingListener != null) {
                footer.chattingListener.onVoiceRecordStart();
            }
            if (CCPChattingFooter2.isRecording) {
                // The layout is disabled and its own touch listener detached, so it cannot react
                // to this gesture. In normal mode, ancestors are also barred from intercepting the
                // moves that follow.
                footer.voiceRecordLayout.setEnabled(false);
                footer.voiceRecordLayout.setOnTouchListener(null);
                if (!footer.voiceChangeMode) {
                    footer.voiceRecordButton.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Consuming the down event is what lets this view receive the later move and up
                // events.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            override = false;
            // The finger position is not checked on up; recording stops and the shared flag clears
            // either way.
            footer.startVoiceRcd(footer.voiceRecordButton, override);
            CCPChattingFooter2.isRecording = false;
            LogUtils.debug(LogUtils.getTag(CCPChattingFooter2.class),
                    "CCPChatFooter voice recording action up ");
            footer.finishVoiceRecord();
            break;
        case MotionEvent.ACTION_MOVE:
            if (footer.recordHintWindow != null) {
                LogUtils.log("bb", "chat move");

                // finger still within the record button area
                if (!(motionEvent.getX() <= 0 || motionEvent.getY() <= -60 || motionEvent.getX() >= footer.voiceRecordButton.getWidth())) {
                    // Inside means x strictly between 0 and the button width and y above -60. On a
                    // 200-px button, x=50, y=-40 keeps recording, while y=-70 shows the cancel
                    // hint.
                    LogUtils.debug(LogUtils.getTag(CCPChattingFooter2.class),
                            "show rcd animation Tips");
                    footer.recordHintText.setText(R.string.chatfooter_cancel_rcd);
                    footer.cancelHintIcon.setVisibility(View.GONE);
                    footer.recordingHintIcon.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.debug(LogUtils.getTag(CCPChattingFooter2.class), "show cancel Tips");
                    footer.recordHintText.setText(R.string.chatfooter_cancel_rcd_release);
                    footer.cancelHintIcon.setVisibility(View.VISIBLE);
                    footer.recordingHintIcon.setVisibility(View.GONE);
                }
                if (CCPChattingFooter2.isRecording) {
                    footer.voiceRecordLayout.setEnabled(false);
                    footer.voiceRecordLayout.setOnTouchListener(null);
                    if (!footer.voiceChangeMode) {
                        footer.voiceRecordButton.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
            }
            break;
    }

    return false;
}
}
