/*
 * Text field that puts clearIcon in its right compound-drawable slot while it has focus and text,
 * and empties itself when a touch ends on that icon. Only focus changes refresh the icon.
 */
package me.mz.lanrorix.common.base;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class CCPClearEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {

    Drawable clearIcon;

    private void refreshClearIcon() {

        if (!"".equals(this.getText().toString())&& isFocused()) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon,
                    getCompoundDrawables()[3]);
        } else {
            hideClearIcon();
        }
    }
    
    private void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The icon slot is checked first, so taps do nothing while the icon is hidden.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the icon-wide strip inside the right padding. With width 400,
                // padding 20 and icon 40, an up at x above 340 clears.
                if (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) {
                     getText().clear();
                }
            }
        }
        // Returning false leaves the event to normal editing, such as moving the cursor.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
       refreshClearIcon();
    }

    protected CCPClearEditText() {
        super(null);
    }

}
