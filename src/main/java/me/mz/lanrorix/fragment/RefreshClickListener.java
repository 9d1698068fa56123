/*
 * Click handler that asks ActivateWaitingFragment to send its request again.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ActivateWaitingFragment fragment;

    RefreshClickListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }
    @Override
    public void onClick(View view) {
        fragment.sendRequest();
    }
}
