/* Stand-in for SwipeBackHelper (com.jude): b is the shortened name of SwipeBackHelper. */
package com.jude.swipbackhelper;

public class b extends SwipeBackHelper {
}
