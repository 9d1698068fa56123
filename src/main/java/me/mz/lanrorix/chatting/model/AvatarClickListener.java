/*
 * Click handler for a chat row's avatar that opens the account information screen, only when the
 * clicked message's sender id matches the logged-in account id; clicks on other senders' avatars
 * do nothing.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.mz.lanrorix.activity.UpdateAccountInfoActivity;
import me.mz.lanrorix.application.AppSession;

class AvatarClickListener implements View.OnClickListener {
    final BaseChattingRow row;
    final String senderId;
    final Context context;

    AvatarClickListener(BaseChattingRow row, String senderId, Context context) {
        this.row = row;
        this.senderId = senderId;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // 点击自己的头像时打开账户信息页
        if (senderId != null && !senderId.isEmpty()) {
            // Sender id is compared against the current session's account on each click, not when
            // the listener is built.
            if(senderId.equals(AppSession.getInstance().getAccountId())) {
                Intent intent = new Intent(context, UpdateAccountInfoActivity.class);
                context.startActivity(intent);
            }
        }
    }


}
