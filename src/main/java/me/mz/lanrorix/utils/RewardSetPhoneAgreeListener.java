package me.mz.lanrorix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import me.mz.lanrorix.activity.VerifyPhoneNumberActivity;

/**
 * "Agree" of the set-phone dialog: closes it and opens the phone screen as request 1000, whose
 * result the reward screen handles.
 */
final class RewardSetPhoneAgreeListener implements DialogInterface.OnClickListener {
    private final Context context;

    RewardSetPhoneAgreeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) context).startActivityForResult(new Intent(context, VerifyPhoneNumberActivity.class), 1000);
    }
}
