/*
 * Routes all three setContentView forms into one method. Depending on shouldShowTitle(), it
 * requests either a custom title bar or no title before setting the content. When the title is
 * shown, it is filled from getHeadLayoutId() after the content is set, then onHeadReady() runs.
 * Subclasses change the header by overriding the protected hooks.
 */
package me.mz.lanrorix.activity.base;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import me.mz.lanrorix.R;

public abstract class TitleActivity extends MZActivity {

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        if (shouldShowTitle()) {
            int headid = getHeadLayoutId();
            // The feature has to be requested before super.setContentView, because Android rejects
            // requestWindowFeature once content has been added.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

            if (params == null) {
                super.setContentView(view);
            } else {
                super.setContentView(view, params);
            }

            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, headid);
            if (getTitleBackground() != null) {

            }

            onHeadReady();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (params == null) {
                super.setContentView(view);
            } else {
                super.setContentView(view, params);
            }
        }
    }

    private void onHeadReady() {
    }

    protected boolean shouldShowTitle() {
        return true;
    }

    protected int getHeadLayoutId() {
        return R.layout.head_layout;
    }

    protected Drawable getTitleBackground() {
        return null;
    }
}
