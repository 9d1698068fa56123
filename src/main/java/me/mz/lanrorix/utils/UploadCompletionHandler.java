/*
 * Runs when the image upload ends. On an OK response with a non-empty key, it stores the avatar
 * URL and posts a ContactHolder event. When the picker's autoCrop is set, it also sends the key to
 * updateUser.
 */
package me.mz.lanrorix.utils;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.event.ContactHolder;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.AvatarParam;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {
  final TokenCallback owner;
  final String prefixUrl;

  UploadCompletionHandler(TokenCallback token_callback, String url) {
    owner = token_callback;
    this.prefixUrl = url;
  }

  @Override
  public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
    // Failed uploads and null or empty keys do nothing, not even a log line.
    if (respInfo.isOK() && key != null && !key.isEmpty()) {
      // The URL is prefixUrl, a slash, then key; e.g. prefix p and key Temp_5.webp give
      // p/Temp_5.webp.
      AppSession.getInstance().setAvatarUrl(prefixUrl + "/" + key);
      AvatarParam param = new AvatarParam();
      param.setToken(AppSession.getInstance().getToken());
      param.setUserImgUrl(key);
      // 把头像更新一下
      EventBus.getDefault().post(new ContactHolder());
      if (owner.owner.autoCrop) {
        MzEndpoints.updateUser(param, new UserUpdateCallback(this));
      }
      Log.d(owner.owner.tag, "upload finished image url:" + key);
    }
  }
}
