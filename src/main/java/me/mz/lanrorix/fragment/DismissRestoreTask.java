package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.activity.PushLivingStreamActivity;

/**
 * Unlike the other restore tasks this one has no null checks.
 */
class DismissRestoreTask implements Runnable {
    private final DialogDismissListener dismissListener;

    DismissRestoreTask(DialogDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        ((PushLivingStreamActivity) dismissListener.fragment.getActivity()).showList();
        dismissListener.fragment.bottomLayout.setVisibility(View.VISIBLE);
    }
}
