/*
 * Click handler that shows the gray backdrop and the report layout and hides the wechat, remote
 * wechat and countdown layouts. It sets these five visibilities directly rather than calling
 * hideAllLayouts first.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutPanelListener implements View.OnClickListener {
    final LivingOptTopLayout layout;

    TopLayoutPanelListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {

        layout.grayLayout.setVisibility(View.VISIBLE);
        layout.wechatLayout.setVisibility(View.GONE);
        layout.reportLayout.setVisibility(View.VISIBLE);
        layout.remoteWechatLayout.setVisibility(View.GONE);
        layout.countDownLayout.setVisibility(View.GONE);
    }
}
