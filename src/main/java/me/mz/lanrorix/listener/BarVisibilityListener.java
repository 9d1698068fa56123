package me.mz.lanrorix.listener;

/**
 * Shows or hides the screen's bottom bars, e.g. while a list scrolls.
 */
public interface BarVisibilityListener {
    void showBottomBars();

    void hideBottomBars();
}
