package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler registered by FriendInfoActivity$$ViewBinder; after DebouncingOnClickListener
 * filters rapid repeat clicks, doClick calls the activity's onClickBack.
 */
class FriendInfoBackClickListener extends DebouncingOnClickListener {
    final FriendInfoActivity$$ViewBinder binder;
    final FriendInfoActivity activity;

    FriendInfoBackClickListener(FriendInfoActivity$$ViewBinder friendInfoActivity$$ViewBinder, FriendInfoActivity friendInfoActivity) {
        this.binder = friendInfoActivity$$ViewBinder;
        this.activity = friendInfoActivity;
    }

    public void doClick(View view) {
        this.activity.onClickBack();
    }

}
