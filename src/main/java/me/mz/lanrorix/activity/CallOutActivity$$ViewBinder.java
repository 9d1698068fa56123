/*
 * Binds CallOutActivity's five views, wires two of them to click listeners, and returns an
 * unbinder that can undo both. For the head and cancel views, bind keeps the found View in a
 * local, casts it into the field, stores it on the unbinder and sets a listener; the other three
 * are only looked up and cast. unbindViews later uses the stored views to clear those listeners,
 * so it relies on bind having run to the end.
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

public class CallOutActivity$$ViewBinder<T extends CallOutActivity>
  implements ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    CallOutActivity$$ViewBinder.CallOutUnbinder<T> unbinder = createUnbinder(target);
    // Reused for the two clickable views; each value is saved on the unbinder before the next
    // lookup overwrites it.
    View view;
    
    // The description names both the field and the click method, so a missing head view reports
    // both in its failure message.
    view = 
    
      (View)finder
      .findRequiredView(source, R.id.head, "field 'headImg' and method 'onClickPop'");
    
    target.headImg = ((RoundedImageView)finder
      .<RoundedImageView>castView(view, R.id.head, "field 'headImg'"));
    
    unbinder.headView = view;
    // The listener is given this binder and the target activity.
    view.setOnClickListener(new CallOutPopClickListener(this, target));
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
    
    // The same local now holds the cancel view; the head view is already kept in
    // unbinder.headView.
    view = 
    
      (View)finder
      .findRequiredView(source, R.id.cancel_txt, "field 'mCancelTxt' and method 'onCancel'");
    
    target.mCancelTxt = 

      ((TextView)finder
      .<TextView>castView(view, R.id.cancel_txt, "field 'mCancelTxt'"));
    
    unbinder.cancelView = view;
    view.setOnClickListener(new CallOutCancelClickListener(this, target));
    return unbinder;
  }
  
  protected CallOutUnbinder<T> createUnbinder(T paramT)
  {
    return new CallOutActivity$$ViewBinder.CallOutUnbinder<T>(paramT);
  }
  
  protected static class CallOutUnbinder<T extends CallOutActivity>
    implements Unbinder
  {
    View headView;
    View cancelView;
    private T target;
    
    protected CallOutUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // The first unbind sets target to null, so a repeated call throws here.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(this.target);
      this.target = null;
    }
    
    protected void unbindViews(T activity)
    {
      // Listeners are cleared through the views saved in bind, not through the activity fields,
      // which this same pass sets to null.
      this.headView.setOnClickListener(null);
      activity.headImg = null;
      activity.nickTxt = null;
      activity.infoTxt = null;
      activity.sexImg = null;
      this.cancelView.setOnClickListener(null);
      activity.mCancelTxt = null;
    }
  }
}
