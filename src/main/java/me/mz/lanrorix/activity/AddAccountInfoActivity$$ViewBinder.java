/*
 * Binds the account-info screen's views to the activity's fields and attaches click listeners to
 * seven of them. It also records each clickable view in an unbinder so those listeners can be
 * cleared later. bind first lets the base header binder do its work, then looks up each view by id
 * and casts it to the field's type. createUnbinder supplies the subclass unbinder that bind fills
 * in. unbindViews reverses the work: it detaches listeners from the recorded views and nulls the
 * target's fields.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dev.widget.imageView.RoundedImageView;

import kankan.wheel.widget.WheelView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

/**
 * T is bounded to AddAccountInfoActivity so the generated code can write that activity's fields
 * and pass it to its listener classes.
 */
public class AddAccountInfoActivity$$ViewBinder<T extends AddAccountInfoActivity> extends BaseHeadActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast depends on the base bind returning the unbinder built by createUnbinder below.
        // If that override were removed, this cast would fail.
        ViewUnbinder<T> unbinder = (ViewUnbinder<T>) super.bind(finder, target, source);

        View view;

        // Per ButterKnife's Finder, findRequiredView fails when the id is missing from the layout,
        // and castView fails when the view has the wrong type. Each failure message includes the
        // quoted description, which names the field or method that needed the view.
        view = finder.findRequiredView(source, R.id.img_account_info_photo,
                        "field 'mAccountPhotoImg' and method 'onClickPhoto'");
        target.mAccountPhotoImg = finder.castView(view, R.id.img_account_info_photo,
                "field 'mAccountPhotoImg'");
        // The view is kept so unbindViews can clear its listener. target.mAccountPhotoImg alone is
        // not enough, because unbindViews nulls that field.
        unbinder.photoView = view;
        view.setOnClickListener(new AddPhotoClickListener(this, target));
        // The photo container and the photo image each get their own listener class, even though
        // both descriptions name the same handler method.
        view = finder.findRequiredView(source, R.id.rlayout_account_info_photo,
                "field 'mAccountPhotoRLayout' and method 'onClickPhoto'");
        target.mAccountPhotoRLayout = finder.castView(view, R.id.rlayout_account_info_photo,
                "field 'mAccountPhotoRLayout'");
        unbinder.photoLayoutView = view;
        view.setOnClickListener(new SelectPhotoClickListener(this, target));

        view = finder.findRequiredView(source, R.id.btn_submit_account_info,
                        "field 'mSubmitBtn' and method 'onClickSubmit'");
        target.mSubmitBtn = finder.castView(view, R.id.btn_submit_account_info,
                "field 'mSubmitBtn'");
        unbinder.submitView = view;
        view.setOnClickListener(new SubmitClickListener(this, target));

        // Views bound only to a field get no unbinder entry, because there is no listener to
        // detach. These are the nick name, invite code, both checkboxes, the picker panel and
        // wheels, the WeChat field and the scroll views.
        target.mNickNameEdt = finder.castView(finder.findRequiredView(source,
                R.id.edt_input_account_nick_name, "field 'mNickNameEdt'"), R.id.edt_input_account_nick_name,
                "field 'mNickNameEdt'");

        target.mInviteCodeEdt = finder.castView(finder.findRequiredView(source,
                R.id.edt_input_account_invite_code, "field 'mInviteCodeEdt'"), R.id.edt_input_account_invite_code,
                "field 'mInviteCodeEdt'");
        target.mBoyChk = finder.castView(finder.findRequiredView(source,
                R.id.chk_account_info_boy, "field 'mBoyChk'"), R.id.chk_account_info_boy,
                "field 'mBoyChk'");
        target.mGirlChk = finder.castView(finder.findRequiredView(source,
                R.id.chk_account_info_girl, "field 'mGirlChk'"), R.id.chk_account_info_girl,
                "field 'mGirlChk'");
        view = finder.findRequiredView(source, R.id.txt_add_account_city,
                "field 'mUpdateCityTxt' and method 'onClickUpdateCity'");
        target.mUpdateCityTxt = finder.castView(view, R.id.txt_add_account_city, "field 'mUpdateCityTxt'");
        unbinder.updateCityView = view;
        view.setOnClickListener(new AddAccountCityClickListener(this, target));

        target.mSelectCityLLayout = finder.castView(finder.findRequiredView(source,
                        R.id.llayout_select_city, "field 'mSelectCityLLayout'"), R.id.llayout_select_city,
                "field 'mSelectCityLLayout'");
        target.mProvinceWheelView = finder.castView(finder.findRequiredView(source,
                        R.id.wheel_view_province, "field 'mProvinceWheelView'"), R.id.wheel_view_province,
                "field 'mProvinceWheelView'");
        target.mCityWheelView = finder.castView(finder.findRequiredView(source,
                        R.id.wheel_view_city, "field 'mCityWheelView'"), R.id.wheel_view_city,
                "field 'mCityWheelView'");
        view = finder.findRequiredView(source, R.id.txt_cancel_select_city,
                "field 'mCancelSelectCityTxt' and method 'onClickCancelSelectCity'");
        target.mCancelSelectCityTxt = finder.castView(view, R.id.txt_cancel_select_city, "field 'mCancelSelectCityTxt'");
        unbinder.cancelCityView = view;
        view.setOnClickListener(new CancelCityClickListener(this, target));
        view = finder.findRequiredView(source, R.id.txt_confirm_select_city,
                "field 'mConfirmSelectCityTxt' and method 'onClickConfirmSelectCity'");
        target.mConfirmSelectCityTxt = finder.castView(view, R.id.txt_confirm_select_city, "field 'mConfirmSelectCityTxt'");
        unbinder.confirmCityView = view;
        view.setOnClickListener(new ConfirmCityClickListener(this, target));

        target.mUpdateWeixinAccountEdt = finder.castView(finder.findRequiredView(source,
                        R.id.edt_add_account_weixin, "field 'mUpdateWeixinAccountEdt'"),
                R.id.edt_add_account_weixin, "field 'mUpdateWeixinAccountEdt'");

        target.mScrollView = finder.castView(finder.findRequiredView(source,
                        R.id.scroll_view_add_account, "field 'mScrollView'"),
                R.id.scroll_view_add_account, "field 'mScrollView'");
        target.mScrollInnerView = finder.castView(finder.findRequiredView(source,
                        R.id.llayout_add_account_inner_view, "field 'mScrollInnerView'"),
                R.id.llayout_add_account_inner_view, "field 'mScrollInnerView'");

        // img_back is wired only to a method, so no field of the target is set for it. The view is
        // still stored so its listener can be removed.
        view = finder.findRequiredView(source, R.id.img_back, "method 'back'");
        unbinder.backView2 = view;
        view.setOnClickListener(new BackClickListener(this, target));

        // The returned unbinder now holds both the base header bindings and every view recorded
        // above.
        return unbinder;
    }

    /**
     * Called by the base binder to create the unbinder. Returning the subclass lets bind store the
     * extra view references.
     */
    @Override protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * Extends the header unbinder, so the base header views are released first and then this
     * screen's views.
     */
    protected static class ViewUnbinder<T extends AddAccountInfoActivity> extends BaseHeadActivity$$ViewBinder.HeadUnbinder<T>  {
        View photoView;
        View photoLayoutView;
        View submitView;
        View updateCityView;
        View cancelCityView;
        View confirmCityView;
        /**
         * The name backView2 keeps this view apart from any back view the base unbinder may hold.
         */
        View backView2;

        protected ViewUnbinder(T target) {
            super(target);
        }

        /**
         * All seven stored views must be non-null here, which holds only if bind completed.
         * Otherwise the setOnClickListener calls throw.
         */
        @Override protected void unbindViews(T target) {
            // The super call runs first so the header bindings are released before this screen's.
            super.unbindViews(target);
            photoView.setOnClickListener(null);
            target.mAccountPhotoImg = null;
            photoLayoutView.setOnClickListener(null);
            target.mAccountPhotoRLayout = null;

            submitView.setOnClickListener(null);
            target.mSubmitBtn = null;

            target.mNickNameEdt = null;

            target.mInviteCodeEdt = null;
            target.mBoyChk = null;
            target.mGirlChk = null;
            updateCityView.setOnClickListener(null);
            target.mUpdateCityTxt = null;

            target.mSelectCityLLayout = null;
            target.mProvinceWheelView = null;
            target.mCityWheelView = null;
            cancelCityView.setOnClickListener(null);
            target.mCancelSelectCityTxt = null;
            confirmCityView.setOnClickListener(null);
            target.mConfirmSelectCityTxt = null;

            target.mUpdateWeixinAccountEdt = null;
            target.mScrollView = null;
            target.mScrollInnerView = null;

            backView2.setOnClickListener(null);
        }
    }
}
