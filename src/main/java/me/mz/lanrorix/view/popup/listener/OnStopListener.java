package me.mz.lanrorix.view.popup.listener;

/**
 * Told when the user asks to stop (a fling on the running screen).
 */
public interface OnStopListener {
    void onAction();
}
