/*
 * Paints an outline behind the text: onDraw first draws the text in strokeColor with
 * fill-and-stroke at strokeWidth, then lets TextView draw the normal text on top.
 */
package me.lanrorix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class StrokeTextView extends TextView {

    private int strokeColor;

    private int strokeWidth;

    private TextPaint strokePaint;

    public StrokeTextView(Context context) {
        // Reads no attributes, so strokeWidth stays 0 and no outline is drawn.
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView,
                defStyleAttr, 0);

        strokeColor = ta.getColor(R.styleable.StrokeTextView_strokeColor, 0xFFFFFF00);
        // A width of 0, the default, turns the outline off.
        strokeWidth = ta.getDimensionPixelSize(R.styleable.StrokeTextView_strokeWidth, 0);

        ta.recycle();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            if (strokePaint == null) {
                strokePaint = new TextPaint();
            }

            TextPaint paint = getPaint();

            // Size, flags and typeface are copied from the text paint so the outline matches the
            // glyphs.
            strokePaint.setTextSize(paint.getTextSize());
            strokePaint.setFlags(paint.getFlags());
            strokePaint.setTypeface(paint.getTypeface());
            strokePaint.setAlpha(paint.getAlpha());
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);

            String text = getText().toString();
            // Centered horizontally by measured width and drawn as one line at the view's
            // baseline.
            canvas.drawText(text, (getWidth() - strokePaint.measureText(text)) / 2,
                    getBaseline(), strokePaint);
        }

        super.onDraw(canvas);
    }
}
