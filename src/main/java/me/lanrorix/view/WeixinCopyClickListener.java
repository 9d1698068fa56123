/*
 * On click, sends the 1V1_weixin_copy event and copies the trimmed text of the layout's remote
 * WeChat field to the clipboard. It then posts a new ProfileHolder on the default EventBus.
 */
package me.lanrorix.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.event.ProfileHolder;
import me.mz.lanrorix.utils.EventUtil;

class WeixinCopyClickListener implements View.OnClickListener {
  final LivingOptTopLayout layout;

  WeixinCopyClickListener(LivingOptTopLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    EventUtil.sendEvent("1V1_weixin_copy");
    // Uses the android.text ClipboardManager, whose setText stores plain text, taken from the
    // current activity, which must be non-null.
    ClipboardManager cmb = (ClipboardManager)
        MzApplication.getInstance().getCurrentActivity().getSystemService(
            Context.CLIPBOARD_SERVICE);
    // Trimming removes spaces around the number, so " abc " is copied as "abc".
    String remoteWeixinNumber = layout.remoteWechatText.getText().toString().trim();
    cmb.setText(remoteWeixinNumber);
    EventBus.getDefault().post(new ProfileHolder());
  }
}
