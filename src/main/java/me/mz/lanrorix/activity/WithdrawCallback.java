/*
 * Reports a withdraw request. On success, it shows a success window and requests the reward info
 * again so the balance refreshes. On failure, it shows a failure window.
 */
package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;

class WithdrawCallback implements ApiCallback {
    final RewardChargeActivity activity;

    WithdrawCallback(RewardChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.showWindow(true, "提现成功,3个工作日到账");
        activity.requestRewardInfo();
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.showWindow(false, "提现失败");
    }
}
