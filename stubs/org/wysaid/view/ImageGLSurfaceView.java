/* Stand-in for the android-gpuimage-plus library (org.wysaid.view.ImageGLSurfaceView, native GL
 * filters): shows the bitmap, blurred by downscaling when a "@blur" config is set, in proportion to
 * the filter intensity (0 = sharp, 1 = strongest). */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public interface OnSurfaceCreatedCallback {
        void createFinished();
    }

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT
    }

    private Bitmap source;
    private String config = "";
    private float intensity = 1f;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(final OnSurfaceCreatedCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.createFinished();
            }
        });
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(mode == DisplayMode.DISPLAY_ASPECT_FIT ? ScaleType.FIT_CENTER
                : mode == DisplayMode.DISPLAY_ASPECT_FILL ? ScaleType.CENTER_CROP : ScaleType.FIT_XY);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        render();
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        render();
    }

    /**
     * Only stored here: the new intensity shows on the next bitmap or config, while the library
     * applies it to the current image.
     */
    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
    }

    private void render() {
        if (source == null || source.isRecycled()) {
            return;
        }
        // Any config without "@blur" shows the bitmap unfiltered, unlike the library's GL filters.
        if (!config.contains("@blur") || intensity <= 0f) {
            super.setImageBitmap(source);
            return;
        }
        int factor = 1 + Math.round(Math.min(intensity, 1f) * 15);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        super.setImageBitmap(Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true));
    }
}
