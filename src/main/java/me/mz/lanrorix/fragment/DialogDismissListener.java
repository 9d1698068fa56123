/*
 * When a dialog closes, hides the keyboard right away and restores the push screen 100 ms later
 * through DismissRestoreTask.
 */
package me.mz.lanrorix.fragment;

import android.content.DialogInterface;
import android.os.Handler;

import me.mz.lanrorix.utils.AppUtil;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PushingStreamFragment fragment;

    DialogDismissListener(PushingStreamFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppUtil.hideKeyboardFromActivity(fragment.context);
        // new Handler() binds to the calling thread's Looper, so the delayed restore runs on the
        // thread that dismissed the dialog.
        Handler handler = new Handler();
        handler.postDelayed(new DismissRestoreTask(this), 100);
    }
}
