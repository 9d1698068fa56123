/*
 * Extends the base refresh-list binder so ContactUsActivity gets the base bindings plus its send
 * button, message field and progress bar. bind lets the superclass do its part first and then adds
 * this screen's views to the unbinder it got back. The matching unbindViews runs the base clearing
 * first and then removes the send listener and nulls the three fields.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity$$ViewBinder;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity>
  extends BaseRefreshListActivity$$ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    // The cast succeeds only if the base bind returns the unbinder built by createUnbinder, which
    // this class overrides to produce a ContactUsUnbinder.
    ContactUsActivity$$ViewBinder.ContactUsUnbinder<T> unbinder = 
      (ContactUsActivity$$ViewBinder.ContactUsUnbinder)super.bind(finder, target, source);
    
    View view = (View)finder
      .findRequiredView(
      source, R.id.btn_send, "field 'send' and method 'OnClickSend'");
    
    target.send = ((Button)finder
      .<Button>castView(view, R.id.btn_send, "field 'send'"));
    
    // Kept on the unbinder so unbindViews can remove the click listener later.
    unbinder.sendView = view;
    view.setOnClickListener(new ContactUsSendClickListener(this, target));
    target.editText = ((EditText)finder
      .<EditText>castView(
      (View)finder
      .findRequiredView(source, R.id.et_sendmessage, "field 'editText'"), 
      
      R.id.et_sendmessage, "field 'editText'"));
    
    target.progressBar = ((ProgressBar)finder
      .<ProgressBar>castView(
      (View)finder
      .findRequiredView(source, R.id.progressBar, "field 'progressBar'"), 
      
      R.id.progressBar, "field 'progressBar'"));
    
    return unbinder;
  }
  
  @Override
  protected ContactUsUnbinder<T> createUnbinder(T paramT)
  {
    // Overriding this is what makes the base bind build a ContactUsUnbinder, which has the
    // sendView slot.
    return new ContactUsActivity$$ViewBinder.ContactUsUnbinder<T>(paramT);
  }
  
  protected static class ContactUsUnbinder<T extends ContactUsActivity>
    extends BaseRefreshListActivity$$ViewBinder.RefreshListUnbinder<T>
  {
    View sendView;
    
    protected ContactUsUnbinder(T target)
    {
      super(target);
    }
    
    @Override
    protected void unbindViews(T target)
    {
      // Base fields are cleared first, then this screen's listener and fields.
      super.unbindViews(target);
      
      this.sendView.setOnClickListener(null);
      target.send = null;
      target.editText = null;
      target.progressBar = null;
    }
  }
}
