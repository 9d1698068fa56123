/*
 * Finds the code, time and name text views and the copy button of an InviteCodeAdapter.ViewHolder
 * by id and assigns them to the holder's fields. The returned Unbinder clears those four fields
 * again. bind must run before the holder is used, and each Unbinder can clear its holder only
 * once.
 */
package me.mz.lanrorix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;

public class InviteCodeAdapter$ViewHolder$$ViewBinder<T extends InviteCodeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InviteCodeViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is not in the source, and castView fails if the found view
    // is not of the field's type; the quoted field name is used in that message.
    view = finder.findRequiredView(source, R.id.txt_code, "field 'code'");
    target.code = finder.castView(view, R.id.txt_code, "field 'code'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'time'");
    target.time = finder.castView(view, R.id.txt_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'copy'");
    target.copy = finder.castView(view, R.id.btn_copy, "field 'copy'");
    return unbinder;
  }

  protected InviteCodeViewHolderUnbinder<T> createUnbinder(T target) {
    return new InviteCodeViewHolderUnbinder<T>(target);
  }

  protected static class InviteCodeViewHolderUnbinder<T extends InviteCodeAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InviteCodeViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after clearing, so calling unbind again throws rather than repeating
      // the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.code = null;
      target.time = null;
      target.name = null;
      target.copy = null;
    }
  }
}
