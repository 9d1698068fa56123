package me.mz.lanrorix.fragment;

import android.view.View;

/**
 * Reports the current partner with a screenshot; without a partner the tap does nothing.
 */
class ReportClickListener implements View.OnClickListener {
    final ImFragment fragment;

    ReportClickListener(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.imClient != null && fragment.imClient.getTargetUserId() != 0) {
            fragment.uploadScreenshot("" + fragment.imClient.getTargetUserId());
        }
    }
}
