/*
 * Receives the result of the profile update. Success refreshes the session user and posts
 * SwitchHolder(true); failure logs the error and posts SwitchHolder(false).
 */
package me.mz.lanrorix.utils;

import android.util.Log;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.event.SwitchHolder;
import me.mz.net.api.ApiCallback;

class UserUpdateCallback implements ApiCallback {
    final UploadCompletionHandler parent;

    UserUpdateCallback(UploadCompletionHandler uploadCompletionHandler) {
        parent = uploadCompletionHandler;
    }

    @Override
    public void onSuccess(Object object) {
      AppSession.getInstance().refreshUser();
      EventBus.getDefault().post(new SwitchHolder(true));
    }

    @Override
    public void onFailed(int errcode, String error) {
      // The tag is reached through the upload handler, then TokenCallback, then the PhotoPicker.
      Log.d(parent.owner.owner.tag, "update user:" + error);
      EventBus.getDefault().post(new SwitchHolder(false));
    }
}
