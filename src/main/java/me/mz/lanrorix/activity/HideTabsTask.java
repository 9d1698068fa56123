package me.mz.lanrorix.activity;

/**
 * Fades the tab bar out while a tab other than the friend list is shown.
 */
class HideTabsTask implements Runnable {
    final MainActivity activity;

    HideTabsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentTab != 0) {
            activity.setTabAlpha(0.0f);
        }
    }
}
