/* Stand-in for the private com.dev.tools library: same helpers as com.dev.tools.utils.DisplayUtils. */
package com.dev.tools.util;

public class ScreenUtils extends com.dev.tools.utils.DisplayUtils {
}
