/*
 * An empty PopupWindow subclass that adds no behaviour of its own.
 */
package me.lanrorix.view;

import android.widget.PopupWindow;

public class FullBlurLightToastPopupWindow extends PopupWindow {

}
