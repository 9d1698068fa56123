/* Stand-in for the private com.dev.okgo library (an OkGo build): cache modes; only NO_CACHE is used. */
package com.dev.okgo.cache;

public enum CacheMode { NO_CACHE }
