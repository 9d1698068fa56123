/*
 * Circular countdown view. A filled pie sector clipped to a circle shows the share of maxProgress
 * still remaining, and one or more centred lines of text are drawn over it. onSizeChanged builds
 * the clip path, arc bounds and paints, and onDraw relies on that path. setProgress caps the value
 * and redraws, and onMeasure forces a square size.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import me.mz.lanrorix.utils.DensityUtils;

public class WheelProgress extends View {

    private RectF bounds = new RectF();
    private Paint fillPaint = new Paint();
    private Path path;
    private Paint textPaint = new Paint();
    /**
     * Default fill has alpha 127 of 255, about half opaque.
     */
    private int fillColor = Color.argb(127, 252, 1, 119);
    private int maxProgress;
    private int progress = 0;
    private int textColor = Color.WHITE;
    /**
     * Default text shown until setText is called; newlines split it into separate drawn lines.
     */
    private String text = "02:00";
    private int viewWidth;
    private int viewHeight;
    /**
     * Replaced by 24 dp in pixels on every size change.
     */
    private int textSize = 24;

    public WheelProgress(Context context) {
        super(context);
    }

    public WheelProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on every size change, so the colours come from the current fields. The text size always
     * resets to 24 dp, which discards any earlier setTextSize value.
     */
    private void initPaints() {
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        textSize = DensityUtils.dp2px(24.0F);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initGeometry() {
        path = new Path();
        int radius;

        // The radius is half the smaller padded side; if the sides are equal, the width is used.
        // E.g. a 200×160 view with 10 px top and bottom padding gives (160 - 20) / 2 = 70. The
        // circle is centred at (radius, radius), so its top-left corner sits at the view's origin
        // whatever the padding.
        if (viewWidth > viewHeight) {
            radius = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;
        } else {
            radius = (viewWidth - getPaddingLeft() - getPaddingRight()) / 2;
        }

        path.addCircle(radius, radius, radius, Path.Direction.CW);
        // the arc bounds reach past the view so the filled sector covers it completely
        bounds = new RectF(
                getPaddingLeft()-200,
                getPaddingTop()-200,
                getWidth() - getPaddingRight()+200,
                getHeight() - getPaddingBottom()+200
        );
    }

    /**
     * The width and height are stored first because initGeometry reads them; a redraw is then
     * requested with the new geometry.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.initGeometry();
        this.initPaints();
        this.invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipPath(path);
        // No sector is drawn until maxProgress is positive, which also keeps sweepAngle from
        // dividing by zero. The sector starts at 270 degrees, the top of the circle.
        if (maxProgress > 0) {
            canvas.drawArc(bounds, 270, sweepAngle(), true, fillPaint);
        }
        float verticalOffset = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent(); // for text to be vertical center

        String textString[]= getSplitText();
        float lineHeight = textPaint.descent() - textPaint.ascent();
        // The block of lines is centred vertically by raising the first baseline by half the
        // height of the extra lines. E.g. 3 lines of height 30 start 30 px above the single-line
        // baseline. getHeight() / 2 uses integer division.
        float lineY = (this.getHeight() / 2) + verticalOffset - (textString.length - 1) * lineHeight / 2;
        for (String str : textString) {
            float textWidth = textPaint.measureText(str);
            // Each line is centred horizontally by its own measured width.
            canvas.drawText(str, this.getWidth() / 2 - textWidth / 2, lineY, textPaint);
            lineY += lineHeight;
        }

        // Restoring removes the circular clip that save and clipPath set up.
        canvas.restore();
    }

    private float sweepAngle() {
        // The sweep is the unfinished share of a full turn, made negative so the arc runs
        // counter-clockwise from the top. E.g. progress 30 of max 120 leaves 90/120 and gives -270
        // degrees. The multiply and divide by 100 cancel each other.
        float negativeAngle = (maxProgress - getProgress()) * 100.0F / maxProgress / 100.0F * 360.0F * -1.0F;
        return negativeAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        measuredWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        measuredHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        int square;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        // When either dimension is unspecified, the larger padded side is used; otherwise the
        // smaller, so the square fits. Padding is then added back. E.g. 300×200 with 10 px padding
        // on every side gives min(280, 180) + 20 = a 200×200 square.
        if (mode == MeasureSpec.UNSPECIFIED || modeWidth == MeasureSpec.UNSPECIFIED) {
            square = Math.max(measuredHeight, measuredWidth);
        } else {
            square = Math.min(measuredHeight, measuredWidth);
        }
        setMeasuredDimension(square + getPaddingLeft() + getPaddingRight(), square + getPaddingTop() + getPaddingBottom());
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values at or above maxProgress become maxProgress, and smaller values are kept as given.
        // The cap reads the current maximum, so calling this before setMaxProgress caps to the old
        // maximum, which is 0 by default.
        this.progress = progress >= maxProgress ? maxProgress : progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Neither redraws nor re-caps the current progress; the new maximum takes effect on the
        // next invalidate.
        this.maxProgress = maxProgress;
    }

    //设置文字
    public void setText(String text) {
        // No redraw is requested, so the new text appears on the next invalidate, such as the one
        // setProgress triggers.
        this.text = text;
    }

    //获取文本
    public String[] getSplitText() {
        String[] name = null;
        // Null or empty text yields no lines, so onDraw draws no text. Otherwise the text splits
        // on newlines, e.g. "01:30\nleft" gives two lines. A trailing newline adds no empty line
        // because split drops trailing empty strings.
        if (text!=null && !"".equals(text)) {
            name = text.split("\n");
        } else {
            name = new String[]{};
        }
        return name;
    }

    //获取文字颜色
    public int getTextColor() {
        return textColor;
    }

    //设置文字颜色
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // The colour is also kept in the field, so initPaints applies it again after a size
        // change; no redraw is requested here.
        if (textPaint != null){
            textPaint.setColor(this.textColor);
        }
    }

    //获取文字大小
    public int getTextSize() {
        return textSize;
    }

    //设置文字大小
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (textPaint != null){
            // No redraw is requested, and the next size change resets the size to 24 dp.
            textPaint.setTextSize(this.textSize);
        }
    }

    //设置颜色
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // Unlike the text setters, this redraws at once, and initPaints keeps the colour on later
        // size changes.
        fillPaint.setColor(this.fillColor);
        this.invalidate();
    }

}
