/*
 * Dialog button handler that dismisses the dialog and asks the system, through the activity's
 * context, to open the stored URL with an ACTION_VIEW intent.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlListener implements DialogInterface.OnClickListener {
    final LivingAgoraActivity activity;
    final String url;

    OpenUrlListener(LivingAgoraActivity livingAgoraActivity, String str) {
        this.activity = livingAgoraActivity;
        this.url = str;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Uri parse = Uri.parse(this.url);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // The URL is parsed without checks; whether a matching app exists is left to the system
        // when the activity is started.
        activity.mContext.startActivity(intent);
    }
}
