/*
 * Restores the push screen half a second after a send is refused because passive mode is on. It
 * hides the keyboard, closes the share dialog, shows the activity's list and makes the bottom
 * layout visible again.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.utils.AppUtil;

class BlacklistRestoreTask implements Runnable {
    private final PushButtonClickListener clickListener;
    private final View view;

    BlacklistRestoreTask(PushButtonClickListener clickListener, View view)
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
            // Clearing the reference makes a later restore skip the dismiss.
            clickListener.fragment.shareDialog = null;
        }
        // The cast needs the host activity to be a PushLivingStreamActivity. A detached fragment
        // skips this step.
        if (clickListener.fragment.getActivity() != null) {
            ((PushLivingStreamActivity) clickListener.fragment.getActivity()).showList();
        }
        if (clickListener.fragment.bottomLayout != null) clickListener.fragment.bottomLayout.setVisibility(View.VISIBLE);
    }
}
