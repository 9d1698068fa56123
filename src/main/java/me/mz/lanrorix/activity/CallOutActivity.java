/*
 * An outgoing-call screen built on VideoCallActivity. onCreate sets the layout, binds the views,
 * which also wires the head and cancel clicks through the binder, and then runs
 * createScreenLayoutParams. Tapping cancel finishes the activity, and onDestroy asks the app's IM
 * client to cancel the mic before the superclass teardown.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;

public class CallOutActivity extends VideoCallActivity
{
  private String peerId;
 
  @BindView(R.id.head)
  RoundedImageView headImg;
  
  @BindView(R.id.nick)
  TextView nickTxt;
  
  @BindView(R.id.info)
  TextView infoTxt;
  
  @BindView(R.id.sexImg)
  ImageView sexImg;
  
  @BindView(R.id.cancel_txt)
  TextView mCancelTxt;
  
  @OnClick(R.id.cancel_txt)
  public void onCancel()
  {
    finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_call_in);
    
    // Binding must follow setContentView, since the views are found in that layout.
    ButterKnife.bind(this);
    
    createScreenLayoutParams();
  }
  
  private void createScreenLayoutParams()
  {
    if (peerId == null) {}
  }
  
  private void createSmallLayoutParams()
  {
    
  }
  
  @Override
  protected void onDestroy()
  {
    // Runs before super.onDestroy on every close, whether it came from the cancel button or any
    // other path.
    MzApplication.getInstance().getImClient().cancelMic();
    createSmallLayoutParams();
    
    super.onDestroy();
  }
  
  @OnClick(R.id.head)
  public void onClickPop()
  {
  }
}
