/*
 * Binds the user centre screen on top of the header. The two dot views are stored as fields on the
 * activity. The nine rows each get a debounced listener that forwards to one activity method, and
 * they are collected in an array so that unbinding can detach them all. Every view is required, so
 * a layout without one of these ids makes bind throw.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

/**
 * Binds the two message dots and the nine rows of the user centre on top of the header views.
 */
public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AccountSettingUnbinder<T> unbinder = (AccountSettingUnbinder<T>) super.bind(finder, target, source);
    // Unlike the rows, the dots are read by the activity, so they become fields on the target
    // rather than entries on the unbinder.
    target.msg_dot = finder.findRequiredView(source, R.id.msg_dot, "field 'msg_dot'");
    target.msg_dot_contact = finder.findRequiredView(source, R.id.msg_dot_contact, "field 'msg_dot_contact'");
    unbinder.clickViews = new View[] {
        click(finder, source, R.id.llayout_self_info, "onClickSelfInfo", new SelfInfoClickListener(this, target)),
        click(finder, source, R.id.llayout_my_wallet, "onClickMyWallet", new MyWalletClickListener(this, target)),
        click(finder, source, R.id.llayout_talk_coupon, "onClickTalkCoupon", new AccountTalkCouponClickListener(this, target)),
        click(finder, source, R.id.llayout_invite_code, "onClicInviteCodeLanrorix", new InviteCodeClickListener(this, target)),
        click(finder, source, R.id.llayout_share_invite_code, "onClickShareInviteCode", new AccountShareInviteClickListener(this, target)),
        click(finder, source, R.id.llayout_notification, "onClickNotificationLanrorix", new NotificationClickListener(this, target)),
        click(finder, source, R.id.llayout_contact_us, "onClickContactUs", new ContactUsClickListener(this, target)),
        click(finder, source, R.id.llayout_about, "onClickAboutLanrorix", new AboutClickListener(this, target)),
        click(finder, source, R.id.btn_logout, "onClickLogout", new LogoutClickListener(this, target))
    };
    return unbinder;
  }

  /**
   * Finds one required view, attaches its listener and returns the view for the unbinder's array.
   * The method name only builds the description used in the error when the id is absent.
   */
  private static View click(Finder finder, Object source, int id, String method, View.OnClickListener listener) {
    View view = finder.findRequiredView(source, id, "method '" + method + "'");
    view.setOnClickListener(listener);
    return view;
  }

  @Override
  protected AccountSettingUnbinder<T> createUnbinder(T target) {
    return new AccountSettingUnbinder<T>(target);
  }

  protected static class AccountSettingUnbinder<T extends AccountSettingActivity> extends HeadUnbinder<T> {
    /**
     * Filled by bind with all nine rows; unbindViews walks it, so it expects bind to have run.
     */
    View[] clickViews;

    protected AccountSettingUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbindViews(T target) {
      super.unbindViews(target);
      // The dot fields are nulled so the activity keeps no views after unbinding.
      target.msg_dot = null;
      target.msg_dot_contact = null;
      for (View view : clickViews) {
        view.setOnClickListener(null);
      }
    }
  }
}
