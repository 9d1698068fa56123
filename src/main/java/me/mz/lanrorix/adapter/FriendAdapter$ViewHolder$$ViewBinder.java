/*
 * Binds and releases the five views of a FriendAdapter.ViewHolder for the ButterKnife library:
 * bind looks up each id in source, casts it into the matching holder field, and returns an
 * unbinder that later clears those same fields.
 */
package me.mz.lanrorix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.base.EmojiconTextView;

public class FriendAdapter$ViewHolder$$ViewBinder<T extends FriendAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the row layout; the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.txt_oval, "field 'oval'");
    target.oval = finder.castView(view, R.id.txt_oval, "field 'oval'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'head'");
    target.head = finder.castView(view, R.id.img_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'time'");
    target.time = finder.castView(view, R.id.txt_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'info'");
    target.info = finder.castView(view, R.id.txt_info, "field 'info'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends FriendAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: a second call finds target null and throws, so each bind result may be unbound
     * at most once.
     */
    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields bind set, so the holder drops its view references.
     */
    protected void releaseViews(T target) {
      target.oval = null;
      target.head = null;
      target.time = null;
      target.name = null;
      target.info = null;
    }
  }
}
