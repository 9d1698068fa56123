/* Stand-in for the private com.dev.tools library: same logging helpers as com.dev.tools.utils.LogUtils. */
package com.dev.tools.log;

public class LogUtils extends com.dev.tools.utils.LogUtils {
}
