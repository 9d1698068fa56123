/*
 * Finds the head image, time and content views of a ContactUsAdapter.ViewHolder by id and stores
 * them in the holder's fields. The returned Unbinder later sets those fields back to null. bind
 * must run before the holder's fields are used, and each Unbinder clears its holder at most once.
 */
package me.mz.lanrorix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;

public class ContactUsAdapter$ViewHolder$$ViewBinder<T extends ContactUsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ContactUsViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and castView fails when the
    // view does not match the field's type; the quoted field name goes into that error.
    view = finder.findRequiredView(source, R.id.img_head, "field 'head'");
    target.head = finder.castView(view, R.id.img_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'time'");
    target.time = finder.castView(view, R.id.txt_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'content'");
    target.content = finder.castView(view, R.id.txt_content, "field 'content'");
    return unbinder;
  }

  protected ContactUsViewHolderUnbinder<T> createUnbinder(T target) {
    return new ContactUsViewHolderUnbinder<T>(target);
  }

  protected static class ContactUsViewHolderUnbinder<T extends ContactUsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ContactUsViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.head = null;
      target.time = null;
      target.content = null;
    }
  }
}
