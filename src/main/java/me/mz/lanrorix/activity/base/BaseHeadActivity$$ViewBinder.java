/*
 * Looks up the header's title text, back image and forward image in the source and stores them on
 * the activity. It also attaches debounced listeners that call back() and go(). The returned
 * unbinder keeps the two clickable views, so unbind() can detach their listeners and null the
 * fields. Subclasses extend both the lookup and the unbinder through createUnbinder.
 */
package me.mz.lanrorix.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;

public class BaseHeadActivity$$ViewBinder<T extends BaseHeadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so a subclass's createUnbinder can supply its own unbinder type,
    // which the subclass bind then casts back.
    final HeadUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.name, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    // Kept because unbind detaches the listener through this reference.
    unbinder.backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_go, "field 'img_go' and method 'go'");
    target.img_go = finder.castView(view, R.id.img_go, "field 'img_go'");
    unbinder.goView = view;
    view.setOnClickListener(new GoClickListener(this, target));
    return unbinder;
  }

  protected HeadUnbinder<T> createUnbinder(T target) {
    return new HeadUnbinder<T>(target);
  }

  public static class HeadUnbinder<T extends BaseHeadActivity> implements Unbinder {
    private T activity;

    View backView;

    View goView;

    protected HeadUnbinder(T activity) {
      this.activity = activity;
    }

    @Override public final void unbind() {
      // A second unbind() throws, since activity is set to null after the first.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(activity);
      activity = null;
    }

    protected void unbindViews(T target) {
      target.txt_title = null;
      backView.setOnClickListener(null);
      target.img_back = null;
      goView.setOnClickListener(null);
      target.img_go = null;
    }
  }
}
