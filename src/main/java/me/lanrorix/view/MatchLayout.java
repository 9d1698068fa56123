/*
 * A RelativeLayout subclass with no state; its protected constructor passes a null Context.
 */
package me.lanrorix.view;

import android.widget.RelativeLayout;

public class MatchLayout extends RelativeLayout {

    protected MatchLayout() {
        super(null);
    }
}
