/* Stand-in for the private com.dev.tools library: same helpers as com.dev.tools.utils.BitmapUtils. */
package com.dev.tools.util;

public class ImageFileUtils extends com.dev.tools.utils.BitmapUtils {
}
