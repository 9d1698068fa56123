/*
 * Share listener from the Umeng social library for the screenshot screen.
 */
package me.mz.lanrorix.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ScreenshotShareListener implements UMShareListener {
    final ScreenshotActivity activity;

    ScreenshotShareListener(ScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The platform is logged. The WEIXIN_FAVORITE platform, matched by its enum name, gets a
        // different toast from every other platform.
        com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(activity, " 收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
        }
        // Success, error and cancel each show a toast and then finish the activity, so the screen
        // closes whatever the outcome.
        activity.finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
        // The error is logged only when a throwable is supplied.
        if (t != null) {
            com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
        }
        activity.finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, " 分享取消", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
