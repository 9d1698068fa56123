/* Stand-in for android-gif-drawable's GifImageView (native decoder does not load on the JVM): a plain ImageView, GIFs show still. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
