/*
 * Finishes a storage upload started by QiniuTokenCallback. On success it builds the file URL from
 * the prefix and key, and if a push is running it sends the image message and updates the UI. An
 * upload that is not OK posts UploadFailedTask. An OK upload with an empty key does nothing.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import com.dev.tools.utils.LogUtils;
import com.dev.tools.utils.StringUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import me.mz.lanrorix.utils.ViewUtils;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {
    private final QiniuTokenCallback tokenCallback;
    private final String prefixUrl;

    UploadCompletionHandler(QiniuTokenCallback tokenCallback, String prefixUrl)
    {
        this.tokenCallback = tokenCallback;
        this.prefixUrl = prefixUrl;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject response) {
        // A failed upload or an empty key is treated as no result.
        if (respInfo.isOK() && StringUtils.isNotEmpty(key)) {
            LogUtils.debug("PushingStreamFragment", "image remote Url:" + prefixUrl + key);
            //返回资源文件url
            tokenCallback.fragment.picUrl = prefixUrl + key;
            // When no push is running, waitTimerDone stays true with picUrl set.
            tokenCallback.fragment.waitTimerDone = true;
            if (tokenCallback.fragment.isPushing) {
                tokenCallback.fragment.sendImageMessage();
                // waitTimerDone is cleared again once the message is sent.
                tokenCallback.fragment.waitTimerDone = false;
                tokenCallback.fragment.startIcon.setVisibility(View.VISIBLE);
                ViewUtils.hideDelayed(tokenCallback.fragment.startIcon, 1000);
                tokenCallback.fragment.hideLoading();
            }
        } else if (!respInfo.isOK()) {
            // A failed upload resets the push and shows the failure notice, as a failed token request does.
            tokenCallback.fragment.getActivity().runOnUiThread(new UploadFailedTask(tokenCallback));
        }
    }
}
