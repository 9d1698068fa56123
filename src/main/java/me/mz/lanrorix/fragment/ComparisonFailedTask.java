/*
 * Runnable for a failed 1V1 comparison: it switches the running fragment to its loading layout,
 * then sends the compare-failed event.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.utils.EventUtil;

class ComparisonFailedTask implements Runnable {
    final ActivateRunningFragment fragment;

    ComparisonFailedTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startLoadingLayout();
        EventUtil.sendEvent("1V1_compare_failed");
    }
}
