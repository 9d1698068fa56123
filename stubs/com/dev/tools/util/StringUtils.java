/* Stand-in for the private com.dev.tools library: same helpers as com.dev.tools.utils.StringUtils. */
package com.dev.tools.util;

public class StringUtils extends com.dev.tools.utils.StringUtils {
}
