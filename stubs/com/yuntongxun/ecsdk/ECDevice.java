/* Stand-in for the Yuntongxun ECSDK (cloud messaging service, not served): the connection state enum. */
package com.yuntongxun.ecsdk;

public class ECDevice {

    public enum ECConnectState {
        CONNECT_SUCCESS
    }
}
