package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Button of the first-chat dialog: stores that it has been shown, then closes it.
 */
final class FirstChatContinueListener implements DialogInterface.OnClickListener {
    private final Context context;

    FirstChatContinueListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtils.putPref(context, "SHOW_FRIST_CHAT_CONTINUE", true);
        dialog.dismiss();
    }
}
