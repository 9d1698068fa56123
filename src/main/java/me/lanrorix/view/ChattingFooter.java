/*
 * An empty LinearLayout subclass whose only constructor passes a null context.
 */
package me.lanrorix.view;

import android.widget.LinearLayout;

public class ChattingFooter extends LinearLayout {

    protected ChattingFooter() {
        super(null);
    }
}
