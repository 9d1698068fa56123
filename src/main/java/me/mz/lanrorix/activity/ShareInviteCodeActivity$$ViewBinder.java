/*
 * Binds ShareInviteCodeActivity's invite code text and share image on top of the head binder's
 * views, and attaches a click listener to the share image. Through the overridden createUnbinder,
 * the parent's bind returns a ShareInviteCodeUnbinder. That unbinder keeps the clickable view so
 * unbindViews can detach its listener and clear both fields.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class ShareInviteCodeActivity$$ViewBinder<T extends me.mz.lanrorix.activity.ShareInviteCodeActivity> extends me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ShareInviteCodeUnbinder<T> unbinder = (ShareInviteCodeUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.txt_invite_code, "field 'mInviteCodeTxt'");
    target.mInviteCodeTxt = finder.castView(view, R.id.txt_invite_code, "field 'mInviteCodeTxt'");
    view = finder.findRequiredView(source, R.id.img_share_invite_code, "field 'mShareInviteCodeImg' and method 'onClickShareInvieCode'");
    // The same view is stored as the typed activity field and, in shareCodeView, for the unbinder
    // to release.
    target.mShareInviteCodeImg = finder.castView(view, R.id.img_share_invite_code, "field 'mShareInviteCodeImg'");
    unbinder.shareCodeView = view;
    view.setOnClickListener(new ShareInviteCodeClickListener(this, target));
    return unbinder;
  }

  @Override
  protected ShareInviteCodeUnbinder<T> createUnbinder(T target) {
    return new ShareInviteCodeUnbinder<T>(target);
  }

  protected static class ShareInviteCodeUnbinder<T extends me.mz.lanrorix.activity.ShareInviteCodeActivity> extends BaseHeadActivity$$ViewBinder.HeadUnbinder<T> {
    View shareCodeView;

    protected ShareInviteCodeUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      target.mInviteCodeTxt = null;
      // The listener is removed through shareCodeView, because the matching activity field is
      // cleared right after.
      shareCodeView.setOnClickListener(null);
      target.mShareInviteCodeImg = null;
    }
  }
}
