package me.mz.lanrorix.fragment;

/**
 * Lays the two previews out at the camera's 4:3 portrait ratio once the views exist.
 */
class InitDelayTask implements Runnable {
    final ImFragment fragment;

    InitDelayTask(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.applyRatioLayout(4.0 / 3.0);
        }
    }
}
