/*
 * Handles the top-layout actions of ActivateRunningFragment. Confirm sends the entered WeChat
 * number to the matched peer. Copy sends a status update about that peer. Report logs an event,
 * sends a query request and rechecks the friend. Progress starts a ScreenshotReporter, whose
 * completion leads through CountdownFinishListener and RetryRunnable to leaving the choose room.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.utils.StringUtils;

import me.mz.lanrorix.utils.EventUtil;
import me.lanrorix.view.LivingOptTopLayout;
import me.lanrorix.view.ScreenshotReporter;

class LivingOptActionListener implements LivingOptTopLayout.TopLayoutListener {
    final ActivateRunningFragment fragment;

    LivingOptActionListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // A peerUserId of 0 is treated as having no peer, so a warning is shown and nothing is
        // sent.
        if (fragment.peerUserId == 0) {
            fragment.activity.showYellowTopWindow("没有匹配对象");
        } else {
            String weChatNumber = fragment.topLayout.getInputWeChatNumber();
            if (StringUtils.isEmpty(weChatNumber)) {
                fragment.activity.showYellowTopWindow("你没有设置微信号");
            } else {
                // The number goes out twice, first as a described message to the peer and then as
                // a bind request, and only when it is non-empty.
                fragment.connectionManager.sendDescribedMessage(fragment.peerUserId, weChatNumber);
                fragment.connectionManager.sendBindRequest(weChatNumber);
                EventUtil.sendEvent("1V1_weixin_send");
            }
        }
    }

    @Override
    public void onCopy() {
        fragment.connectionManager.sendStatusUpdate("" + fragment.peerUserId, 1);
    }

    @Override
    public void onProgress(int progress) {
        ScreenshotReporter reporter = new ScreenshotReporter(fragment.activity, fragment.peerCanvas, progress, fragment.peerUserId);
        reporter.start();
        // The callback is attached after start, on the same reporter instance.
        reporter.setCallback(new CountdownFinishListener(this));
    }

    @Override
    public void onReport() {
        EventUtil.sendEvent("1V1_coupon_use");
        // Only sendQueryRequest depends on connectionManager; checkFriend runs even when
        // connectionManager is null.
        if (fragment.connectionManager != null) {
            fragment.connectionManager.sendQueryRequest();
        }
        fragment.checkFriend();
    }
}
