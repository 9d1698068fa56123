/*
 * Calls the AppConfigLoader listener's onDone when the access-app request returns a non-null
 * result. The result's content is never read, and failures are ignored.
 */
package me.mz.lanrorix.callbacks;

import me.mz.net.api.ApiCallback;

class DoneCallback implements ApiCallback {

    final AppConfigLoader owner;

    DoneCallback(AppConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            if (owner.listener != null) {
                owner.listener.onDone();
            }
        }
    }

    @Override
    public void onFailed(int type, String msg) {
    }

}
