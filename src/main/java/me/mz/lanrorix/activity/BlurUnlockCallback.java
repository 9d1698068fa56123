package me.mz.lanrorix.activity;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.event.BlurRefreshEvent;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Reply to an unlock purchase. A bought unlock restarts the filter refresh loop, which follows the
 * level carried by the next BlurLevelEvent; a refused one (not enough balance) offers a recharge.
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
            EventBus.getDefault().post(new BlurRefreshEvent());
        } else {
            activity.showBalanceDialog();
        }
    }

    @Override
    public void onFailed(int type, String msg) {
        activity.requesting = false;
        activity.showWindow(false, msg);
    }
}
