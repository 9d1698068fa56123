/*
 * Runnable that focuses a given text view and opens the keyboard for it.
 */
package me.mz.lanrorix.activity;

import android.widget.TextView;

import me.mz.lanrorix.utils.AppUtil;

class SearchFriendsFocusRunnable implements Runnable {
    final SearchFriendsActivity activity;
    final TextView view;

    SearchFriendsFocusRunnable(SearchFriendsActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // The view is made focusable, including in touch mode, before requestFocus, because
        // Android does not focus a view that is not focusable.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        AppUtil.showKeyboard(activity.mContext, view);
    }
}
