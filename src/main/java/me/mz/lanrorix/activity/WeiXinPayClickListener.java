/*
 * Pay button handler inside the recharge dialog.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.R;
import me.mz.lanrorix.wxapi.WeiXinPayManager;

class WeiXinPayClickListener implements View.OnClickListener {
    final RechargeItemClickListener listener;
    /**
     * This field holds the tapped item's price, which RechargeItemClickListener passes in.
     */
    final int position;

    WeiXinPayClickListener(RechargeItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first. If the WeiXin app is installed, an order for the price is
        // requested; otherwise a not-installed window is shown.
        listener.activity.dialog.dismiss();
        if (WeiXinPayManager.getInstance().isWeiXinInstalled(listener.activity)) {
            WeiXinPayManager.getInstance().requestOrder(position);
        } else {
            listener.activity.showWindow(false, listener.activity.getString(R.string.weixin_not_installed));
        }
    }
}
