/*
 * Handles the reply to an activation request from ActivateWaitingFragment. Both outcomes clear
 * requestSent so another request can go out, and a success also turns the notice off.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.util.LogUtils;

import me.mz.net.api.ApiCallback;

class ActivateCallback implements ApiCallback {
    final ActivateWaitingFragment fragment;

    ActivateCallback(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }
        @Override
        public void onSuccess(Object object) {
            fragment.setNoticeEnabled(false);
            fragment.requestSent = false;
        }

        @Override
        public void onFailed(int errType, String errMsg) {
            LogUtils.print(errMsg);
            fragment.requestSent = false;
        }
    }
