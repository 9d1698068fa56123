/*
 * Dialog button handler that closes through LivingOptionsActivity.dismissDialog rather than
 * through the DialogInterface it receives.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

class CloseDialogClickListener
        implements android.content.DialogInterface.OnClickListener
{
    CloseDialogClickListener(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog();
    }

    final LivingOptionsActivity activity;
}
