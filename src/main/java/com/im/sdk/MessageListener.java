/*
 * Receives type and data of every packet ImClient does not handle itself.
 */
package com.im.sdk;

public interface MessageListener {

    void onMessage(int messageType,String data);

}
