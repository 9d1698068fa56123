/*
 * Handles the reply to a storage upload token request for one local file and key. On success it
 * parses a QiniuUpload holding a URL prefix and a token. It then uploads the file through the
 * application's upload manager, with an UploadCompletionHandler that builds the final URL. On
 * failure it sends the image message if a push is running, then posts UploadFailedTask to the UI
 * thread.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import com.dev.tools.utils.LogUtils;
import com.dev.tools.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Type;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.ViewUtils;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;

class QiniuTokenCallback implements ApiCallback {
    final PushingStreamFragment fragment;
    private final String filePath;
    private final String key;

    QiniuTokenCallback(PushingStreamFragment fragment, String filePath, String key)
    {
        this.fragment = fragment;
        this.filePath = filePath;
        this.key = key;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSuccess(Object resultObject) {
        ApiResult result = (ApiResult) resultObject;
        // A null result object, or an empty token, ends here with no upload and no failure
        // handling.
        if (result.getObject() != null) {
            // The TypeToken subclass carries the QiniuUpload type, so ResultParser can convert the
            // result and the parsed value can be read back from result.
            Type type = new QiniuTokenTypeToken(this).getType();
            ResultParser.parseObject(result, type);
            QiniuUpload qiniuUpload = (QiniuUpload) result.getObject();
            String remoteUrlPrefix = qiniuUpload.getUrl();
            LogUtils.debug("PushingStreamFragment", "get qiniu token prefixUrl:" + remoteUrlPrefix);
            String qiniu_token = qiniuUpload.getTokenQiniu();
            if (StringUtils.isNotEmpty(qiniu_token)) {
                File file = new File(filePath);
                // Put到指定服务器上去
                MzApplication.getUploadManager().put(file.getPath(), key, qiniu_token, new UploadCompletionHandler(this, remoteUrlPrefix), null);
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        // waitTimerDone is cleared both before and after sendImageMessage, so it ends false on
        // every failure.
        fragment.waitTimerDone = false;
        if (fragment.isPushing) {
            fragment.sendImageMessage();
            fragment.waitTimerDone = false;
            fragment.startIcon.setVisibility(View.VISIBLE);
            ViewUtils.hideDelayed(fragment.startIcon, 1000);
            fragment.hideLoading();
        }
        // This runs whether or not a push was active, and getActivity() must be non-null here.
        fragment.getActivity().runOnUiThread(new UploadFailedTask(this));
    }
}
