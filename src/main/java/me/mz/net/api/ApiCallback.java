/*
 * Receives one API outcome: success data, or a failure code and message.
 */
package me.mz.net.api;

public interface ApiCallback {
    
    void onSuccess(Object data);

    void onFailed(int code, String msg);
}
