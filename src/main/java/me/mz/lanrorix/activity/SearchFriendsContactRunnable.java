/*
 * Runnable that opens the soft keyboard for the activity's numberEdit field through AppUtil.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.utils.AppUtil;

class SearchFriendsContactRunnable implements Runnable {
    final SearchFriendsActivity activity;

    SearchFriendsContactRunnable(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtil.showKeyboard(activity.mContext, activity.numberEdit);
    }
}
