/*
 * Handles an invite request's reply: success disables the ActivityView's action and clears its
 * requested flag, failure logs the message and clears the flag, so either outcome resets it.
 */
package me.lanrorix.view;

import com.dev.tools.util.LogUtils;

import me.mz.net.api.ApiCallback;

class InviteCallback implements ApiCallback {
    final ActivityView activityView;

    InviteCallback(ActivityView view) {
        activityView = view;
    }

    @Override
    public void onSuccess(Object o) {
        activityView.setActionEnabled(false);
        activityView.requested = false;
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.log(s);
        activityView.requested = false;
    }
}
