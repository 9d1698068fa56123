/*
 * Routes a click on the share control to onClickShareInvieCode, with ButterKnife's debouncing base
 * class filtering out rapid repeat clicks.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareInviteCodeClickListener extends DebouncingOnClickListener {
    final ShareInviteCodeActivity$$ViewBinder binder;
    final ShareInviteCodeActivity activity;
    ShareInviteCodeClickListener(ShareInviteCodeActivity$$ViewBinder binder1, ShareInviteCodeActivity activity1) {
        binder = binder1;
        activity = activity1;
    }

    @Override
    public void doClick(View v) {
        activity.onClickShareInvieCode();
    }
}
