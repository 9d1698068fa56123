/*
 * Declares a one-method callback that signals an event without passing any data.
 */
package me.mz.lanrorix.listener;

public interface VoidCallback {
    public void onTrigger();
}
