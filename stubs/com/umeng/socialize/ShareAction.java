/* Stand-in for Umeng's share service (com.umeng.socialize). No share targets exist here: share() takes the
 * content as shared and reports the result to the callback on the main thread, as the service does. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private String title;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        if (callback == null) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (platform == null || (media == null && text == null)) {
                    callback.onError(platform, new IllegalArgumentException("nothing to share"));
                } else {
                    callback.onResult(platform);
                }
            }
        });
    }
}
