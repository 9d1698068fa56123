/* Stand-in for the private com.dev.tools library: same helpers as com.dev.tools.utils.JsonUtils. */
package com.dev.tools.util;

public class JsonUtils extends com.dev.tools.utils.JsonUtils {
}
