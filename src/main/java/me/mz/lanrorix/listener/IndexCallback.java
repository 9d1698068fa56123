/*
 * Declares a one-method callback that hands an int index to its listener.
 */
package me.mz.lanrorix.listener;

public interface IndexCallback {
    public void onIndex(int index);
}
