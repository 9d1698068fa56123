/*
 * Dialog button handler that only dismisses the dialog that was clicked. Unlike
 * CloseDialogClickListener, it does not go through the activity.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

class CancelDialogClickListener
        implements android.content.DialogInterface.OnClickListener
{
    CancelDialogClickListener(LivingSlideActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final LivingSlideActivity activity;
}
