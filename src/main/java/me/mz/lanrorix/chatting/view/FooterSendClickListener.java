/*
 * Send-button handler: reads the footer's message text, hands it to the chatting listener if one
 * is set, then empties the input box.
 */
package me.mz.lanrorix.chatting.view;

import android.view.View;

import com.dev.tools.log.LogUtils;

class FooterSendClickListener implements View.OnClickListener {
final CCPChattingFooter2 footer;

FooterSendClickListener(CCPChattingFooter2 footer) {
    this.footer = footer;
}

@Override
public void onClick(View view) {
    LogUtils.debug(CCPChattingFooter2.TAG, "send msg onClick");
    String str = footer.messageEditText.getText().toString();
    // Only whitespace-only text is refused: "   " is blocked, while a fully empty string passes
    // this check and is handed on.
    if (str.trim().length() == 0 && str.length() != 0) {
        LogUtils.debug(CCPChattingFooter2.TAG, "empty message cant be sent");
        return;
    }
    if (footer.chattingListener != null) {
        footer.chattingListener.sendTextMessage(str);
    }

    footer.messageEditText.clearComposingText();
    footer.messageEditText.setText("");
}
}
