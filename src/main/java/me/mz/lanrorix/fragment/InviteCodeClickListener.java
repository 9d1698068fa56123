/*
 * Click handler in the restart dialog fragment that opens ShareInviteCodeActivity with an explicit
 * intent; it does not dismiss the dialog.
 */
package me.mz.lanrorix.fragment;

import android.content.Intent;
import android.view.View;

import me.mz.lanrorix.activity.ShareInviteCodeActivity;

class InviteCodeClickListener implements View.OnClickListener {
    final LivingOptRestartDialogFragment fragment;

    InviteCodeClickListener(LivingOptRestartDialogFragment restartDialogFragment) {
        fragment = restartDialogFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ShareInviteCodeActivity.class);
        fragment.startActivity(intent);
    }
}
