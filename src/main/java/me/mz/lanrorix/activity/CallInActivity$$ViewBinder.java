/*
 * Binds CallInActivity's four layout views to its fields and clears them again through the
 * Unbinder it returns. bind creates the unbinder first, then looks up each id in source through
 * the Finder, which fails on a missing view, and casts the view to the field's type. A later
 * unbind on the returned object nulls the same four fields. No click listeners are attached, so
 * the unbinder only needs to remember the activity.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;

public class CallInActivity$$ViewBinder<T extends CallInActivity>
  implements ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    // Created before any lookup, but it only holds the target, so the order of the field bindings
    // below does not matter to it.
    CallInActivity$$ViewBinder.CallInUnbinder<T> unbinder = createUnbinder(target);
    
    // The description string names the field, so a missing or wrongly typed head view reports
    // 'headImg' in its failure.
    target.headImg = ((RoundedImageView)finder
      .<RoundedImageView>castView(
      (View)finder
      .findRequiredView(source, R.id.head, "field 'headImg'"), 
      
      R.id.head, "field 'headImg'"));
    
    target.nickTxt = ((TextView)finder
      .<TextView>castView(
      (View)finder
      .findRequiredView(source, R.id.nick, "field 'nickTxt'"), 
      
      R.id.nick, "field 'nickTxt'"));
    
    target.infoTxt = ((TextView)finder
      .<TextView>castView(
      (View)finder
      .findRequiredView(source, R.id.info, "field 'infoTxt'"), 
      
      R.id.info, "field 'infoTxt'"));
    
    target.sexImg = ((ImageView)finder
      .<ImageView>castView(
      (View)finder
      .findRequiredView(source, R.id.sexImg, "field 'sexImg'"), 
      
      R.id.sexImg, "field 'sexImg'"));
    
    return unbinder;
  }
  
  protected CallInUnbinder<T> createUnbinder(T paramT)
  {
    return new CallInActivity$$ViewBinder.CallInUnbinder<T>(paramT);
  }
  
  protected static class CallInUnbinder<T extends CallInActivity>
    implements Unbinder
  {
    private T activity;
    
    protected CallInUnbinder(T activity)
    {
      this.activity = activity;
    }
    
    @Override
    public final void unbind()
    {
      // The first unbind sets activity to null, so a second call fails here instead of clearing
      // fields that are already cleared.
      if (this.activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(this.activity);
      // Dropping the reference after clearing lets the activity be collected even if the unbinder
      // object is kept.
      this.activity = null;
    }
    
    protected void unbindViews(T activity)
    {
      activity.headImg = null;
      activity.nickTxt = null;
      activity.infoTxt = null;
      activity.sexImg = null;
    }
  }
}
