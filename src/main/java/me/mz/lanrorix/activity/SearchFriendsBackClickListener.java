/*
 * Click handler that closes the friend search screen by finishing the activity.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class SearchFriendsBackClickListener implements View.OnClickListener {
    final SearchFriendsActivity activity;

    SearchFriendsBackClickListener(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
