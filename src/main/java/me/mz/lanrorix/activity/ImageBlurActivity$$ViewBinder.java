/*
 * Binds ImageBlurActivity's GL image view, close button, five bulb icons and blur mask by view ID.
 * It returns an unbinder that holds the activity until unbind clears those eight fields. Each
 * lookup uses findRequiredView, so a layout lacking any of these IDs fails at bind time, and the
 * quoted field name appears in the error message.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;

import org.wysaid.view.ImageGLSurfaceView;

public class ImageBlurActivity$$ViewBinder<T extends ImageBlurActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so that a subclass can supply its own through
    // createUnbinder.
    ImageBlurUnbinder<T> unbinder = createUnbinder(target);

    target.mSurfaceView = finder.castView(finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'"), R.id.surfaceView, "field 'mSurfaceView'");

    target.mCloseImgView = finder.castView(finder.findRequiredView(source, R.id.closeImgView, "field 'mCloseImgView'"), R.id.closeImgView, "field 'mCloseImgView'");

    target.mBlubImgView1 = finder.castView(finder.findRequiredView(source, R.id.bulb1, "field 'mBlubImgView1'"), R.id.bulb1, "field 'mBlubImgView1'");

    target.mBlubImgView2 = finder.castView(finder.findRequiredView(source, R.id.bulb2, "field 'mBlubImgView2'"), R.id.bulb2, "field 'mBlubImgView2'");

    target.mBlubImgView3 = finder.castView(finder.findRequiredView(source, R.id.bulb3, "field 'mBlubImgView3'"), R.id.bulb3, "field 'mBlubImgView3'");

    target.mBlubImgView4 = finder.castView(finder.findRequiredView(source, R.id.bulb4, "field 'mBlubImgView4'"), R.id.bulb4, "field 'mBlubImgView4'");

    target.mBlubImgView5 = finder.castView(finder.findRequiredView(source, R.id.bulb5, "field 'mBlubImgView5'"), R.id.bulb5, "field 'mBlubImgView5'");

    target.rl = finder.castView(finder.findRequiredView(source, R.id.blurMask, "field 'rl'"), R.id.blurMask, "field 'rl'");

    return unbinder;
  }

  protected ImageBlurUnbinder<T> createUnbinder(T target) {
    return new ImageBlurUnbinder<T>(target);
  }

  protected static class ImageBlurUnbinder<T extends ImageBlurActivity> implements Unbinder {
    private T target;

    protected ImageBlurUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Overridable so that a subclass can clear its own fields after calling this one.
     */
    protected void unbindViews(T target) {
      target.mSurfaceView = null;
      target.mCloseImgView = null;
      target.mBlubImgView1 = null;
      target.mBlubImgView2 = null;
      target.mBlubImgView3 = null;
      target.mBlubImgView4 = null;
      target.mBlubImgView5 = null;
      target.rl = null;
    }
  }
}
