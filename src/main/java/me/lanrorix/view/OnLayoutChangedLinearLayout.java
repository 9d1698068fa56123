/*
 * A LinearLayout that calls a single registered listener after every layout pass, once its
 * children have been placed.
 */
package me.lanrorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OnLayoutChangedLinearLayout extends LinearLayout {
    protected OnLayoutChangedLinearLayout(){
        super(null);
    }
    public OnLayoutChangedLinearLayout(Context context){
        super(context);
    }
    public OnLayoutChangedLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout, so children already have their positions. It fires on every
        // pass, including passes where `changed` is false.
        if(layoutChangedListener!=null) {
            layoutChangedListener.onLayoutChanged();
        }
    }

    public interface OnChattingLayoutChangedListener{
        void onLayoutChanged();
    }
    /**
     * Holds one listener. The setter replaces any earlier one, and null stops the callbacks.
     */
    public OnChattingLayoutChangedListener layoutChangedListener;
    public void setOnChattingLayoutChangedListener(OnChattingLayoutChangedListener listener){
        this.layoutChangedListener = listener;
    }
}
