/*
 * Pull-to-refresh handler for the senior user list. It resets pageIndex to 0 and loads that first
 * page.
 */
package me.mz.lanrorix.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class SeniorUserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SeniorUserActivity activity;

    SeniorUserRefreshListener(SeniorUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.loadUsers(activity.pageIndex);
    }
}
