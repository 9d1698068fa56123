/*
 * Keeps one ImageView reference through a getter and setter; its protected no-argument constructor
 * passes a null Context to RelativeLayout.
 */
package me.lanrorix.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LoveLayout extends RelativeLayout {

    private ImageView imageView;

    public ImageView getImageView() {
        return this.imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    protected LoveLayout() {
        super(null);
    }
}
