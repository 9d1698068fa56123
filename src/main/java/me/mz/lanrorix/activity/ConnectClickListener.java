/*
 * Created by FriendListActivity$$ViewBinder for the connect button. Its doClick ignores the tapped
 * view and only calls onClickConnect.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced tap on the connect button to onClickConnect.
 */
class ConnectClickListener extends DebouncingOnClickListener {
    final FriendListActivity$$ViewBinder binder;
    final FriendListActivity activity;

    ConnectClickListener(FriendListActivity$$ViewBinder binder, FriendListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickConnect();
    }
}
