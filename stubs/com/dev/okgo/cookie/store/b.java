/* Stand-in for the private com.dev.okgo library: its in-memory cookie store (short name b), a java.net.CookieManager. */
package com.dev.okgo.cookie.store;

import java.net.CookieManager;

public class b extends CookieManager {
}
