/*
 * ImageView that always measures as a square, sized for a three-column grid across the screen
 * width.
 */
package me.mz.lanrorix.photopicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.mz.lanrorix.photopicker.utils.PhotoPickerUtils;

public class SquareImageView  extends ImageView {

    public String caption;
    Context context;
    int itemSize;

    public SquareImageView(Context context) {
       this(context , null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context , attrs , 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        int screenWidth = PhotoPickerUtils.getScreenWidth(this.context);
        // The side is the screen width minus 4 dp, split in three: at 1080 px width and density 3,
        // (1080 - 12) / 3 = 356 px.
        itemSize = (screenWidth - PhotoPickerUtils.dpToPx(this.context, 4)) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the fixed size always wins.
        setMeasuredDimension(itemSize, itemSize);
    }
}
