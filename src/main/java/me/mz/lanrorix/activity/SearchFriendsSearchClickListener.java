/*
 * Sends an invite for the number typed in the search dialog.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.bean.ContactsBean;

class SearchFriendsSearchClickListener implements View.OnClickListener {
    final SearchFriendsActivity activity;

    SearchFriendsSearchClickListener(SearchFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so surrounding spaces are never sent. The invite goes out with
        // score 0.
        String phone = activity.numberEdit.getText().toString().trim();
        activity.searchService.inviteContact(new ContactsBean(phone), 0);
        // The dialog closes right after the request is sent, without waiting for its result.
        if (activity.inputDialog != null) {
            activity.inputDialog.dismiss();
            activity.inputDialog = null;
        }
    }
}
