/*
 * Handles taps on the friend list. Tapping a friend opens the push stream screen for that friend's
 * id, and the empty entry opens the add-friends screen.
 */
package me.mz.lanrorix.fragment;

import android.content.Intent;

import me.mz.lanrorix.activity.AddFriendsActivity;
import me.mz.lanrorix.activity.PushLivingStreamActivity;
import me.mz.lanrorix.adapter.FriendListAdapter;

class FriendsListListener implements FriendListAdapter.FriendListListener {
    private final ActivateFriendsListFragment fragment;

    FriendsListListener(ActivateFriendsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFriendClick(String lanrorixId) {
        // The "friend_lanrorix_id" key must match the key the push activity reads.
        Intent intent = new Intent(fragment.getActivity(), PushLivingStreamActivity.class);
        intent.putExtra("friend_lanrorix_id", lanrorixId);
        // Both getActivity() and fragment.activity are used here, so both must be set when a
        // friend is tapped.
        fragment.activity.startActivity(intent);
        // The list is reloaded right after the push screen is started.
        fragment.reloadList();
    }

    @Override
    public void onEmptyClick() {
        Intent intent = new Intent(fragment.activity, AddFriendsActivity.class);
        fragment.startActivity(intent);
    }
}
