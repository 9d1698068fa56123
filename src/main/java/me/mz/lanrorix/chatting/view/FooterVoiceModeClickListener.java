/*
 * Handles clicks on the cancel and send controls of the voice-change layout. Both restore the
 * record layout. Send also shows the keyboard-mode switch, hides the voice input panel and reports
 * the changed voice to the listener. Every click, other ids included, ends with
 * onChangeVoiceFinished.
 */
package me.mz.lanrorix.chatting.view;

import android.view.View;

import me.mz.lanrorix.R;

class FooterVoiceModeClickListener implements View.OnClickListener {
final CCPChattingFooter2 footer;

FooterVoiceModeClickListener(CCPChattingFooter2 footer) {
    this.footer = footer;
}

@Override
public void onClick(View view) {

    switch (view.getId()) {
        case R.id.layout_cancel_changevoice:
            footer.changeVoiceLayout.setVisibility(View.GONE);
            footer.voiceRecordLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.layout_send_changevoice:
            footer.chattingModeView.setVisibility(View.VISIBLE);
            footer.setChattingModeImageResource(R.drawable.chatting_setmode_keyboard_btn);
            footer.changeVoiceLayout.setVisibility(View.GONE);
            footer.voiceRecordLayout.setVisibility(View.VISIBLE);
            footer.voiceInputPanel.setVisibility(View.GONE);
            if (footer.chattingListener != null) {
                // The listener gets true only when changeVoiceType is 0, and false for any other
                // type.
                if (footer.changeVoiceType == 0) {
                    footer.chattingListener.onChangedVoiceSend(true);
                } else {
                    footer.chattingListener.onChangedVoiceSend(false);
                }
            }
            break;

        default:
            break;
    }
    if (footer.chattingListener != null) {
        footer.chattingListener.onChangeVoiceFinished();
    }
}
}
