/*
 * Steps through a chain of tip dialogs on LivingAgoraActivity. When a type-1 dialog's button is
 * pressed, it closes the dialog and shows the next tip. After the last tip it stores a preference
 * instead. Dialogs of any other type are left open.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

import me.mz.lanrorix.utils.PrefsUtils;
import me.lanrorix.view.CustomMessageDialog;

class TipsDialogListener implements DialogInterface.OnClickListener {
    final LivingAgoraActivity activity;
    final CustomMessageDialog.Builder dialog;
    final int index;

    TipsDialogListener(LivingAgoraActivity livingAgoraActivity, CustomMessageDialog.Builder builder, int i) {
        this.activity = livingAgoraActivity;
        this.dialog = builder;
        this.index = i;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.dialog.getType() == 1) {
            this.activity.dismissUpdateDialog();
            // Index 2 is the last tip: index 0 leads to showTips(1), index 1 to showTips(2), and
            // index 2 stores TIPS_SHOW as true.
            if (this.index == 2) {
                PrefsUtils.putPref(this.activity, "TIPS_SHOW", true);
            } else {
                this.activity.showTips(this.index + 1);
            }
        }
    }

}
