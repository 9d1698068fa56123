/*
 * Callback for a general refresh and for a message identified by a topic string.
 */
package me.mz.lanrorix.pushstream;

public interface MessageCallback {
    public void onRefresh();
    public void onMessage(String topic);
}
