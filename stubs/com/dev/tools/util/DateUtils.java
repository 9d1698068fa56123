/* Stand-in for the private com.dev.tools library: same helpers as com.dev.tools.utils.DateUtils. */
package com.dev.tools.util;

public class DateUtils extends com.dev.tools.utils.DateUtils {
}
