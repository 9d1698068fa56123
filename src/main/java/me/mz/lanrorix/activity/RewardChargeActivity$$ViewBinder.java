/*
 * Butter Knife view binder for RewardChargeActivity. bind lets the base binder run first, then
 * finds three required views by id and assigns them to the activity's fields. It gives the
 * phone-number text a debounced click listener that calls onClickPhoneNumber. The returned
 * unbinder keeps that view so that unbinding can detach the listener and clear the three fields
 * after the base class unbinds its own views.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class RewardChargeActivity$$ViewBinder<T extends RewardChargeActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below returns this ViewUnbinder type.
    ViewUnbinder<T> viewBinding = (ViewUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the layout lacks this id. The description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.txt_reward_bind_phone_value, "field 'mBindPhoneNumberTxt' and method 'onClickPhoneNumber'");
    target.mBindPhoneNumberTxt = finder.castView(view, R.id.txt_reward_bind_phone_value, "field 'mBindPhoneNumberTxt'");
    // Kept so that unbindViews can remove the click listener later.
    viewBinding.phoneNumberView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhoneNumber();
      }
    });
    target.mBindPhoneNumberArrowImg = finder.castView(finder.findRequiredView(source, R.id.reward_bind_phone_item_right_arrow, "field 'mBindPhoneNumberArrowImg'"), R.id.reward_bind_phone_item_right_arrow, "field 'mBindPhoneNumberArrowImg'");
    target.mPredictArriveValueTxt = finder.castView(finder.findRequiredView(source, R.id.txt_reward_predict_arrive_value, "field 'mPredictArriveValueTxt'"), R.id.txt_reward_predict_arrive_value, "field 'mPredictArriveValueTxt'");
    return viewBinding;
  }

  @Override protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends RewardChargeActivity> extends BaseHeadActivity$$ViewBinder.HeadUnbinder<T> {
    View phoneNumberView;

    protected ViewUnbinder(T target) {
      super(target);
    }

    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      // phoneNumberView is set only in bind, so this must run after bind.
      phoneNumberView.setOnClickListener(null);
      target.mBindPhoneNumberTxt = null;
      target.mBindPhoneNumberArrowImg = null;
      target.mPredictArriveValueTxt = null;
    }
  }
}
