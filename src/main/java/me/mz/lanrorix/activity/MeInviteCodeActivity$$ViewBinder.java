/*
 * Binds MeInviteCodeActivity's two create buttons on top of the refresh-list binder. bind lets the
 * parent bind first, then finds each button, stores it in its field and in the unbinder, and
 * attaches a click listener built from this binder and the target. Unbinding runs the parent's
 * cleanup, then removes both listeners and clears both fields.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity$$ViewBinder;

public class MeInviteCodeActivity$$ViewBinder<T extends MeInviteCodeActivity> extends BaseRefreshListActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast depends on createUnbinder being overridden below, because the parent's bind builds
    // the unbinder through it.
    InviteCodeViewUnbinder unbinder = (InviteCodeViewUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.creat_boy_bt, "field 'btn_boy' and method 'onClickAddBoy'");
    target.btn_boy = finder.castView(view, R.id.creat_boy_bt, "field 'btn_boy'");
    unbinder.boyButtonView = view;
    view.setOnClickListener(new InviteBoyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.creat_girl_bt, "field 'btn_girl' and method 'onClickAddGirl'");
    target.btn_girl = finder.castView(view, R.id.creat_girl_bt, "field 'btn_girl'");
    unbinder.girlButtonView = view;
    view.setOnClickListener(new InviteGirlClickListener(this, target));
    return unbinder;
  }

  @Override
  protected InviteCodeViewUnbinder<T> createUnbinder(T target) {
    return new InviteCodeViewUnbinder<>(target);
  }

  protected static class InviteCodeViewUnbinder<T extends MeInviteCodeActivity> extends BaseRefreshListActivity$$ViewBinder.RefreshListUnbinder<T> {
    /**
     * Held only so unbindViews can remove the listeners set in bind.
     */
    View boyButtonView;

    View girlButtonView;

    protected InviteCodeViewUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      // The parent's cleanup runs first, then this class's own views are released.
      super.unbindViews(target);
      boyButtonView.setOnClickListener(null);
      target.btn_boy = null;

      girlButtonView.setOnClickListener(null);
      target.btn_girl = null;
    }
  }
}
