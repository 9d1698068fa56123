/*
 * Connects a ScreenshotActivity to its views. bind looks up the image view and six clickable views
 * by id in source, stores the image view on the activity, and attaches a listener to each
 * clickable view, recording those views in a Bindings object. The returned Bindings must be kept:
 * its unbind clears the image field and detaches every listener, and a second call throws.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;

public class ScreenshotActivity$$ViewBinder<T extends me.mz.lanrorix.activity.ScreenshotActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Bindings<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id used here;
    // the quoted text names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.imageview, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageview, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.close, "method 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new ScreenshotBackClickListener(this, target));
    // All five share views are labelled with the same share method, but each one gets a separate
    // listener class.
    view = finder.findRequiredView(source, R.id.iamgeview1, "method 'share'");
    unbinder.share1View = view;
    view.setOnClickListener(new ScreenshotShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iamgeview2, "method 'share'");
    unbinder.share2View = view;
    view.setOnClickListener(new ScreenshotWeixinCircleShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iamgeview3, "method 'share'");
    unbinder.share3View = view;
    view.setOnClickListener(new ScreenshotWeiboShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iamgeview4, "method 'share'");
    unbinder.share4View = view;
    view.setOnClickListener(new ScreenshotQqShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iamgeview5, "method 'share'");
    unbinder.share5View = view;
    view.setOnClickListener(new ScreenshotQzoneShareClickListener(this, target));
    return unbinder;
  }

  protected Bindings<T> createUnbinder(T target) {
    return new Bindings<T>(target);
  }

  protected static class Bindings<T extends me.mz.lanrorix.activity.ScreenshotActivity> implements Unbinder {
    private T target;

    View backView;

    View share1View;

    View share2View;

    View share3View;

    View share4View;

    View share5View;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a double unbind: target is nulled after the first release, so a second call
      // throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mImageView = null;
      backView.setOnClickListener(null);
      share1View.setOnClickListener(null);
      share2View.setOnClickListener(null);
      share3View.setOnClickListener(null);
      share4View.setOnClickListener(null);
      share5View.setOnClickListener(null);
    }
  }
}
