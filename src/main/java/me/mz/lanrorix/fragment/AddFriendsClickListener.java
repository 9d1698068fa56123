/*
 * Opens AddFriendsActivity when the attached view is clicked, building the Intent from the
 * fragment's activity field and starting it through the fragment.
 */
package me.mz.lanrorix.fragment;

import android.content.Intent;
import android.view.View;

import me.mz.lanrorix.activity.AddFriendsActivity;

class AddFriendsClickListener implements View.OnClickListener {
    final ActivateFriendsListFragment fragment;
    AddFriendsClickListener(ActivateFriendsListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, AddFriendsActivity.class);
        fragment.startActivity(intent);
    }
}
