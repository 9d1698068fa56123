/*
 * Binds FriendInfoActivity's nine views and wires the back button and the more-menu layout to
 * click listeners. bind looks up each required id in source and casts it into the matching field.
 * For the two clickable views it also keeps the View on the unbinder and attaches a listener that
 * holds this binder and the target. The returned unbinder can unbind only once: it clears both
 * listeners, nulls every field, then drops its target reference.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;

public class FriendInfoActivity$$ViewBinder<T extends FriendInfoActivity>
  implements ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    // Created before any lookup so the clickable views can be recorded on it as they are found.
    FriendInfoActivity$$ViewBinder.FriendInfoUnbinder<T> unbinder = 
      createUnbinder(target);
    // The description names both the field and the click method, so a missing img_back view
    // reports both in its failure message.
    View view = (View)finder
      .findRequiredView(
      source, R.id.img_back, "field 'mBack' and method 'onClickBack'");
    
    target.mBack = ((ImageView)finder
      .<ImageView>castView(view, R.id.img_back, "field 'mBack'"));
    
    unbinder.backView = view;
    view.setOnClickListener(new FriendInfoBackClickListener(this, target));
    target.mTitle = ((TextView)finder
      .<TextView>castView(
      (View)finder
      .findRequiredView(source, R.id.txt_title_name, "field 'mTitle'"), 
      
      R.id.txt_title_name, "field 'mTitle'"));
    
    // A second local holds the menu view, and the back view is already saved in unbinder.backView.
    View view1 = (View)finder
      .findRequiredView(
      source, R.id.llayout_menu_more, "field 'mMenuMore' and method 'onClickMenuMore'");
    
    // castView checks that the view really is a LinearLayout, so a layout using another type for
    // this id fails here.
    target.mMenuMore = ((LinearLayout)finder
      .<LinearLayout>castView(
      view1, R.id.llayout_menu_more, "field 'mMenuMore'"));
    
    unbinder.menuView = view1;
    view1.setOnClickListener(new FriendInfoMenuMoreClickListener(this, target));
    
    target.mFiendPhotoImg = ((RoundedImageView)finder
      .<RoundedImageView>castView(
      (View)finder
      .findRequiredView(source, R.id.img_friend_info_photo, "field 'mFiendPhotoImg'"), 
      
      R.id.img_friend_info_photo, "field 'mFiendPhotoImg'"));
    
    target.mRemarkEdt = ((EditText)finder
      .<EditText>castView(
      (View)finder
      .findRequiredView(source, R.id.edt_update_account_remark, "field 'mRemarkEdt'"), 
      
      R.id.edt_update_account_remark, "field 'mRemarkEdt'"));
    
    target.mFriendNickNameTxt = ((TextView)finder
      .<TextView>castView(
      (View)finder
      .findRequiredView(source, R.id.txt_friend_info_nick_name, "field 'mFriendNickNameTxt'"), 
      
      R.id.txt_friend_info_nick_name, "field 'mFriendNickNameTxt'"));
    
    target.mFriendAgeTxt = ((TextView)finder
      .<TextView>castView(
      (View)finder
      .findRequiredView(source, R.id.txt_friend_info_age, "field 'mFriendAgeTxt'"), 
      
      R.id.txt_friend_info_age, "field 'mFriendAgeTxt'"));
    
    target.mFriendCityTxt = ((TextView)finder
      .<TextView>castView(
      (View)finder
      .findRequiredView(source, R.id.txt_friend_info_city, "field 'mFriendCityTxt'"), 
      
      R.id.txt_friend_info_city, "field 'mFriendCityTxt'"));
    
    target.mFriendSignatureTxt = ((TextView)finder
      .<TextView>castView(
      (View)finder
      .findRequiredView(source, R.id.txt_friend_info_signature, "field 'mFriendSignatureTxt'"), 
      
      R.id.txt_friend_info_signature, "field 'mFriendSignatureTxt'"));
    
    return unbinder;
  }
  
  protected FriendInfoUnbinder<T> createUnbinder(T paramT)
  {
    return new FriendInfoActivity$$ViewBinder.FriendInfoUnbinder<T>(paramT);
  }
  
  protected static class FriendInfoUnbinder<T extends FriendInfoActivity>
    implements Unbinder
  {
    View backView;
    View menuView;
    private T target;
    
    protected FriendInfoUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // target becomes null after the first unbind, so a repeated call throws instead of touching
      // fields that are already cleared.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(this.target);
      this.target = null;
    }
    
    /**
     * Relies on bind having stored backView and menuView, and clears their listeners so no handler
     * keeps pointing at the target.
     */
    protected void unbindViews(T target)
    {
      this.backView.setOnClickListener(null);
      target.mBack = null;
      target.mTitle = null;
      this.menuView.setOnClickListener(null);
      target.mMenuMore = null;
      target.mFiendPhotoImg = null;
      target.mRemarkEdt = null;
      target.mFriendNickNameTxt = null;
      target.mFriendAgeTxt = null;
      target.mFriendCityTxt = null;
      target.mFriendSignatureTxt = null;
    }
  }
}
