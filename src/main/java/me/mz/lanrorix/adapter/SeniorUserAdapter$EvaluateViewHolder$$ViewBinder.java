/*
 * Finds the avatar image and nick name views of a SeniorUserAdapter.EvaluateViewHolder by id and
 * stores them in the holder. The returned Unbinder nulls those two fields. Binding must happen
 * before bindData reads the views, and each Unbinder may be used only once.
 */
package me.mz.lanrorix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;

public class SeniorUserAdapter$EvaluateViewHolder$$ViewBinder<T extends SeniorUserAdapter.EvaluateViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    SeniorUserViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the source, and castView throws when the
    // view has a different type; the error names the quoted field.
    view = finder.findRequiredView(source, R.id.img_head_senior_user, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.img_head_senior_user, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.txt_name_senior_user, "field 'nickNameTV'");
    target.nickNameTV = finder.castView(view, R.id.txt_name_senior_user, "field 'nickNameTV'");
    return unbinder;
  }

  protected SeniorUserViewHolderUnbinder<T> createUnbinder(T target) {
    return new SeniorUserViewHolderUnbinder<T>(target);
  }

  protected static class SeniorUserViewHolderUnbinder<T extends SeniorUserAdapter.EvaluateViewHolder> implements Unbinder {
    private T target;

    protected SeniorUserViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after clearing, a repeated unbind throws an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.avatarIV = null;
      target.nickNameTV = null;
    }
  }
}
