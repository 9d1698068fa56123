/*
 * Connects a MessageAdapter.ViewHolder to its row for ButterKnife: the head image, time and
 * content views are found by id and cast into the holder, and the returned unbinder nulls those
 * three fields again.
 */
package me.mz.lanrorix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target until unbind is called.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a row layout lacking one of these ids fails the bind.
    view = finder.findRequiredView(source, R.id.img_head, "field 'head'");
    target.head = finder.castView(view, R.id.img_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'time'");
    target.time = finder.castView(view, R.id.txt_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'content'");
    target.content = finder.castView(view, R.id.txt_content, "field 'content'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends MessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * A repeated unbind throws IllegalStateException because the first call already cleared
     * target.
     */
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.head = null;
      target.time = null;
      target.content = null;
    }
  }
}
