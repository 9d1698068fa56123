/*
 * Draws one emoji bitmap resource inside a span of text, scaled to a fixed pixel height and
 * centred vertically in the line. The drawable is loaded lazily on the first getDrawable call,
 * which also fixes its width, height, vertical offset and bounds; draw then fetches it through a
 * weak reference and translates the canvas so the image sits midway between the line's top and
 * bottom.
 */
package me.mz.lanrorix.chatting.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

/**
 * Package-private span that EmojiconHandler attaches over each recognised [name] token.
 */
class EmojiconSpan extends DynamicDrawableSpan {
    private final Context context;
    private final int resourceId;
    private final int lineHeight;
    private final int emojiSize;
    private Drawable cachedDrawable;
    /**
     * Second handle on the same drawable, used only by draw via getCachedDrawable.
     */
    private WeakReference<Drawable> drawableRef;
    private int verticalOffset;
    private int width;
    private int height;

    /**
     * Create a new EmojiconSpan with a Drawable resource id and line height
     *
     * @param lineHeight Line height in pixels
     */
    public EmojiconSpan(Context context, int resourceId, int size, int lineHeight) {
        // Passing ALIGN_BASELINE is what makes draw take its centring branch.
        super(ALIGN_BASELINE);
        this.context = context;
        this.resourceId = resourceId;
        this.emojiSize = size;
        this.height = this.emojiSize;
        this.width = this.emojiSize;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        // The load and bounds calculation run once; later calls return the stored drawable.
        if (cachedDrawable == null) {
            try {
                Drawable d = context.getResources().getDrawable(resourceId);
                cachedDrawable = d;

                height = emojiSize;
                // Width keeps the image's aspect ratio at the requested height, e.g. emojiSize 48
                // with a 72x72 image gives 48*72/72 = 48.
                width = (height * d.getIntrinsicWidth()) / d.getIntrinsicHeight();

                // Integer division truncates toward zero: lineHeight 40 and height 48 give
                // (40-48)/2 = -4, so the bounds start above zero when the emoji is taller than the
                // line.
                verticalOffset = (lineHeight - height) / 2;

                d.setBounds(0, verticalOffset, width, verticalOffset + height);
            } catch (Exception e) {
                //swallow
            }
        }
        // Null if loading threw, since the exception is caught and nothing is stored.
        return cachedDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // Bottom-aligned position, replaced below when the alignment is ALIGN_BASELINE.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Centres the image in the line, subtracting verticalOffset because the bounds already
            // include it; top 0, bottom 60, height 48, offset -4 gives 30 - 24 + 4 = 10, so it
            // spans 6 to 54.
            transY = (bottom - top) / 2 + top - (b.getBounds().bottom - b.getBounds().top) / 2 - verticalOffset;
        }

        // save/restore keep this translation from affecting later drawing on the shared canvas.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
