/*
 * Restores the push screen half a second after a text send starts. It hides the keyboard for the
 * clicked view, closes the share dialog, shows the activity's list and makes the bottom layout
 * visible.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.utils.AppUtil;

class SendRestoreTask implements Runnable {
    private final PushButtonClickListener clickListener;
    private final View view;

    SendRestoreTask(PushButtonClickListener clickListener, View view)
    {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void run() {
        if (clickListener.fragment.context != null) {
            AppUtil.hideKeyboard(clickListener.fragment.context, view);
        }
        if (clickListener.fragment.shareDialog != null) {
            clickListener.fragment.shareDialog.dismiss();
            // Nulling the reference lets a later run skip the dismiss.
            clickListener.fragment.shareDialog = null;
        }
        // The cast needs a PushLivingStreamActivity host. When the fragment is detached, this step
        // is skipped.
        if (clickListener.fragment.getActivity() != null) {
            ((PushLivingStreamActivity) clickListener.fragment.getActivity()).showList();
        }
        if (clickListener.fragment.bottomLayout != null) clickListener.fragment.bottomLayout.setVisibility(View.VISIBLE);
    }
}
