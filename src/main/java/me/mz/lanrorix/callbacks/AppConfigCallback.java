/*
 * Handles the reply to the app-config request from AppConfigLoader. The payload's string form is
 * stored as the AD_URL preference. When that string is non-empty, the image at that URL is fetched
 * with the loader's options. Failures are ignored.
 */
package me.mz.lanrorix.callbacks;

import com.dev.tools.utils.StringUtils;
import com.dev.tools.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.mz.lanrorix.prefs.Prefs;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class AppConfigCallback implements ApiCallback {

    final AppConfigLoader owner;

    AppConfigCallback(AppConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            ApiResult response = (ApiResult) result;

            if (response.getObject() != null) {
                String url = response.getObject().toString();
                LogUtils.debug("getAppConfig", url);
                // The null check maps a missing string to "", so null is never stored.
                Prefs.putString2("AD_URL", url == null ? "" : url);
                // An empty URL still overwrites the stored value but skips the image fetch.
                if (StringUtils.isNotEmpty(url))
                    ImageLoader.getInstance().loadImage(url, owner.buildImageOptions(),
                            new ImageLoadCallback(this));
            }

        }
    }

    @Override
    public void onFailed(int type, String msg) {
    }

}
