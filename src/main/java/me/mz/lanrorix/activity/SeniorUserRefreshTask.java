/*
 * Starts a refresh on the senior user screen by showing the refresh spinner, then loading users
 * for the activity's current pageIndex.
 */
package me.mz.lanrorix.activity;

class SeniorUserRefreshTask implements Runnable {
    final SeniorUserActivity activity;
    SeniorUserRefreshTask(SeniorUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSwipeRefreshLayout.setRefreshing(true);
        activity.loadUsers(activity.pageIndex);
    }
}
