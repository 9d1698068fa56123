/*
 * Extends the head-activity binder: after the superclass binds its views, this binder binds two
 * EditTexts and the verify-code button of BindAlipayChangeActivity and wires that button to a
 * click listener. createUnbinder is overridden so that the unbinder comes back as a
 * BindAlipayChangeUnbinder. On unbind, the superclass fields are cleared first, then this
 * activity's fields, and the button's listener is removed.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class BindAlipayChangeActivity$$ViewBinder<T extends BindAlipayChangeActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast succeeds only if the base bind builds its unbinder through createUnbinder, which
    // this class overrides below.
    BindAlipayChangeUnbinder unbinder = (BindAlipayChangeUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edt_update_alipay_phone_number, "field 'mUpdateAlipayPhoneNumberEdt'");
    target.mUpdateAlipayPhoneNumberEdt = (EditText) finder.castView(view, R.id.edt_update_alipay_phone_number, "field 'mUpdateAlipayPhoneNumberEdt'");
    view = finder.findRequiredView(source, R.id.edt_update_alipay_verify_code, "field 'mUpdateAlipayVerifyCodeEdt'");
    target.mUpdateAlipayVerifyCodeEdt = (EditText) finder.castView(view, R.id.edt_update_alipay_verify_code, "field 'mUpdateAlipayVerifyCodeEdt'");
    // One lookup serves both the field binding and the click binding, so the description names
    // both of them.
    view = finder.findRequiredView(source, R.id.btn_update_alipay_verify_code, "field 'mSendVerifyCodeBtn' and method 'onClickSendVerifyCode'");
    target.mSendVerifyCodeBtn = (Button) finder.castView(view, R.id.btn_update_alipay_verify_code, "field 'mSendVerifyCodeBtn'");
    // Kept so unbindViews can remove the click listener from this exact view.
    unbinder.sendCodeView = view;
    view.setOnClickListener(new BindAlipayChangeClickListener(this, target));
    return unbinder;
  }

  @Override protected BindAlipayChangeUnbinder<T> createUnbinder(T target) {
    return new BindAlipayChangeUnbinder<T>(target);
  }

  protected static class BindAlipayChangeUnbinder<T extends BindAlipayChangeActivity> extends BaseHeadActivity$$ViewBinder.HeadUnbinder<T> {
    View sendCodeView;

    protected BindAlipayChangeUnbinder(T target) {
      super(target);
    }

    /**
     * Superclass fields are cleared first through super, then this activity's fields.
     */
    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.mUpdateAlipayPhoneNumberEdt = null;
      target.mUpdateAlipayVerifyCodeEdt = null;

      sendCodeView.setOnClickListener(null);
      target.mSendVerifyCodeBtn = null;
    }
  }
}
