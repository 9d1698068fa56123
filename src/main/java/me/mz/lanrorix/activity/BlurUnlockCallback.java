package me.mz.lanrorix.activity;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.event.BlurLevelEvent;
import me.mz.lanrorix.event.BlurRefreshEvent;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Reply to an unlock purchase. A bought unlock restarts the filter refresh loop, which follows the
 * level carried by the BlurLevelEvent it posts; a refused one (not enough balance, 45001) offers a recharge.
 */
class BlurUnlockCallback implements ApiCallback {
    final ImageBlurActivity activity;

    BlurUnlockCallback(ImageBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.requesting = false;
        ApiResult apiResult = (ApiResult) result;
        if (apiResult != null && apiResult.isSuccess()) {
            // Bought from level 0 (blur_5): all five levels; later (one_blur): one more.
            EventBus.getDefault().post(new BlurLevelEvent(activity.imCode, activity.blurLevel == 0 ? 5 : activity.blurLevel + 1));
            EventBus.getDefault().post(new BlurRefreshEvent());
        } else {
            activity.showBalanceDialog();
        }
    }

    @Override
    public void onFailed(int type, String msg) {
        activity.requesting = false;
        if (type == 45001) {
            activity.showBalanceDialog();
        } else {
            activity.showWindow(false, msg);
        }
    }
}
