/* Stand-in for the private com.dev.widget library: an EditText that shrinks its text (in sp) so it fits its max lines. */
package com.dev.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

public class AutofitEditText extends EditText {
    private float maxTextSize;
    private float minTextSize;

    public AutofitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTextSize(float sp) {
        maxTextSize = sp;
        refit();
    }

    public void setMinTextSize(float sp) {
        minTextSize = sp;
        refit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    /** Steps down 1 sp at a time from the max size until the text fits or the min size is reached. */
    private void refit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (maxTextSize <= 0 || width <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    1f, 0f, true);
            if (layout.getLineCount() <= getMaxLines()) {
                break;
            }
            size--;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(size, minTextSize));
    }
}
