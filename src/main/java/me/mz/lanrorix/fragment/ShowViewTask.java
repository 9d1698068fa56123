/*
 * Runnable that makes the running fragment's rounded layout visible.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class ShowViewTask implements Runnable {
    final ActivateRunningFragment fragment;

    ShowViewTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.roundedLayout.setVisibility(View.VISIBLE);
    }
}
