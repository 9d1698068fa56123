/*
 * Binds the views of the account-info activity's layout into that activity's fields and attaches
 * click listeners to the five clickable ones. bind looks up each view by id and casts it to the
 * field's type. It records each clickable view on a ViewBinderUnbinder, which it returns. Calling
 * unbind on that object detaches the listeners, nulls every bound field and then refuses any
 * second call.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.imageView.RoundedImageView;

import kankan.wheel.widget.WheelView;

import me.mz.lanrorix.R;

/**
 * Generic over the activity type, so a subclass of UpdateAccountInfoActivity can be bound. bind
 * fills the target's view fields from source and returns the unbinder that later clears them.
 */
public class UpdateAccountInfoActivity$$ViewBinder<T extends UpdateAccountInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, so each clickable view can be recorded on it as soon as that
    // view is found.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, reporting the description string, when the id is absent, so every
    // view here must exist in the layout. castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mBackImg' and method 'onClickBack'");
    target.mBackImg = finder.castView(view, R.id.img_back, "field 'mBackImg'");
    // Keeping the raw view on the unbinder lets unbindViews remove this listener later without
    // reading the target's field.
    unbinder.backView = view;
    // The listener is built with this binder and the target activity, which links the click to
    // that activity.
    view.setOnClickListener(new UpdateAccountBackClickListener(this, target));
    // A view with no click handler is found and cast in one expression and is not recorded on the
    // unbinder.
    target.mTitleText = finder.castView(finder.findRequiredView(source, R.id.name, "field 'mTitleText'"), R.id.name, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.img_update_account_info_photo, "field 'mUpdatePhotoImg' and method 'onClickPhoto'");
    target.mUpdatePhotoImg = finder.castView(view, R.id.img_update_account_info_photo, "field 'mUpdatePhotoImg'");
    unbinder.photoView = view;
    view.setOnClickListener(new UpdateAccountPhotoClickListener(this, target));
    target.mUpdateNickNameEdt = finder.castView(finder.findRequiredView(source, R.id.edt_update_account_nick_name, "field 'mUpdateNickNameEdt'"), R.id.edt_update_account_nick_name, "field 'mUpdateNickNameEdt'");
    target.mUpdateAgeEdt = finder.castView(finder.findRequiredView(source, R.id.edt_update_account_age, "field 'mUpdateAgeEdt'"), R.id.edt_update_account_age, "field 'mUpdateAgeEdt'");
    view = finder.findRequiredView(source, R.id.txt_update_account_city, "field 'mUpdateCityTxt' and method 'onClickUpdateCity'");
    target.mUpdateCityTxt = finder.castView(view, R.id.txt_update_account_city, "field 'mUpdateCityTxt'");
    unbinder.cityView = view;
    view.setOnClickListener(new UpdateCityClickListener(this, target));
    target.mSelectCityLLayout = finder.castView(finder.findRequiredView(source, R.id.llayout_select_city, "field 'mSelectCityLLayout'"), R.id.llayout_select_city, "field 'mSelectCityLLayout'");
    target.mProvinceWheelView = finder.castView(finder.findRequiredView(source, R.id.wheel_view_province, "field 'mProvinceWheelView'"), R.id.wheel_view_province, "field 'mProvinceWheelView'");
    target.mCityWheelView = finder.castView(finder.findRequiredView(source, R.id.wheel_view_city, "field 'mCityWheelView'"), R.id.wheel_view_city, "field 'mCityWheelView'");
    view = finder.findRequiredView(source, R.id.txt_cancel_select_city, "field 'mCancelSelectCityTxt' and method 'onClickCancelSelectCity'");
    target.mCancelSelectCityTxt = finder.castView(view, R.id.txt_cancel_select_city, "field 'mCancelSelectCityTxt'");
    unbinder.cancelCityView = view;
    view.setOnClickListener(new CancelSelectCityClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txt_confirm_select_city, "field 'mConfirmSelectCityTxt' and method 'onClickConfirmSelectCity'");
    target.mConfirmSelectCityTxt = finder.castView(view, R.id.txt_confirm_select_city, "field 'mConfirmSelectCityTxt'");
    unbinder.confirmCityView = view;
    view.setOnClickListener(new ConfirmSelectCityClickListener(this, target));
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.update_account_scroll_view, "field 'mScrollView'"), R.id.update_account_scroll_view, "field 'mScrollView'");
    target.mScrollInnerView = finder.castView(finder.findRequiredView(source, R.id.llayout_update_account_inner_view, "field 'mScrollInnerView'"), R.id.llayout_update_account_inner_view, "field 'mScrollInnerView'");
    target.mUpdateSignatureEdt = finder.castView(finder.findRequiredView(source, R.id.edt_update_account_signature, "field 'mUpdateSignatureEdt'"), R.id.edt_update_account_signature, "field 'mUpdateSignatureEdt'");
    target.mUpdateWeixinAccountEdt = finder.castView(finder.findRequiredView(source, R.id.edt_update_account_weixin, "field 'mUpdateWeixinAccountEdt'"), R.id.edt_update_account_weixin, "field 'mUpdateWeixinAccountEdt'");
    // The returned object is the only handle for clearing these bindings.
    return unbinder;
  }

  /**
   * A subclass can override this to return its own ViewBinderUnbinder subclass, whose unbindViews
   * can clear additional fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  /**
   * Holds the five clickable views plus the target. bind must have set every view field before
   * unbind runs, because unbindViews dereferences each one.
   */
  protected static class ViewBinderUnbinder<T extends UpdateAccountInfoActivity> implements Unbinder {
    View backView;

    View photoView;

    View cityView;

    View cancelCityView;

    View confirmCityView;

    /**
     * Non-null while the bindings are live; unbind sets it to null, which marks them as cleared.
     */
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared after unbindViews, so the unbinder no longer refers to the activity.
      this.target = null;
    }

    /**
     * Mirrors bind. The five recorded views get a null click listener, and every field that bind
     * set on the target is nulled.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.mBackImg = null;
      target.mTitleText = null;
      photoView.setOnClickListener(null);
      target.mUpdatePhotoImg = null;
      target.mUpdateNickNameEdt = null;
      target.mUpdateAgeEdt = null;
      cityView.setOnClickListener(null);
      target.mUpdateCityTxt = null;
      target.mSelectCityLLayout = null;
      target.mProvinceWheelView = null;
      target.mCityWheelView = null;
      cancelCityView.setOnClickListener(null);
      target.mCancelSelectCityTxt = null;
      confirmCityView.setOnClickListener(null);
      target.mConfirmSelectCityTxt = null;
      target.mScrollView = null;
      target.mScrollInnerView = null;
      target.mUpdateSignatureEdt = null;
      target.mUpdateWeixinAccountEdt = null;
    }
  }
}
