package me.mz.lanrorix.utils;

import android.content.DialogInterface;
import android.content.Intent;

import me.mz.lanrorix.activity.ContactUsActivity;
import me.mz.lanrorix.application.MzApplication;

/**
 * "Appeal" of the room-unavailable dialog: closes it and opens the contact-us screen.
 */
final class UnavailableAppealListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MzApplication app = MzApplication.getInstance();
        app.startActivity(new Intent(app, ContactUsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
