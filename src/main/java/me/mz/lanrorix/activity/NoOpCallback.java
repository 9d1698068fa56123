package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Callback for a LivingAgoraActivity request whose reply has no effect: onSuccess casts to
 * ApiResult and checks isSuccess but acts on neither outcome, and onFailed does nothing.
 */
class NoOpCallback implements ApiCallback {
    final LivingAgoraActivity activity;

    NoOpCallback(LivingAgoraActivity livingAgoraActivity) {
        this.activity = livingAgoraActivity;
    }

    @Override
    public void onSuccess(Object o) {
        if (((ApiResult) o).isSuccess()) {
        }
    }

    @Override
    public void onFailed(int i, String str) {
    }
}
