/*
 * Binds AddFriendsActivity's title text, sticky content layout and back button to views found in
 * source, and returns an unbinder that later clears them. bind looks up each required view, casts
 * it into the target's field, and wires the back view to a click listener. The unbinder keeps that
 * back view so it can detach the listener later, and it allows unbind only once.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;
import me.lanrorix.view.StickyNavLayout;

public class AddFriendsActivity$$ViewBinder<T extends AddFriendsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AddFriendsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentView = (StickyNavLayout) finder.castView(view, R.id.content, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'back'");
    unbinder.backView = view;
    // The listener receives both this binder and the target; the back view was stored on the
    // unbinder just before, so clearFields can detach it.
    view.setOnClickListener(new AddFriendsBackClickListener(this, target));
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type from bind.
   */
  protected AddFriendsUnbinder<T> createUnbinder(T target) {
    return new AddFriendsUnbinder<T>(target);
  }

  protected static class AddFriendsUnbinder<T extends AddFriendsActivity> implements Unbinder {
    private T target;

    View backView;

    protected AddFriendsUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: null means the bindings were already cleared, so a
      // second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTitleTv = null;
      target.mContentView = null;

      // backView is assigned only in bind, so unbind must follow a completed bind or this line
      // throws NullPointerException.
      backView.setOnClickListener(null);
    }
  }
}
