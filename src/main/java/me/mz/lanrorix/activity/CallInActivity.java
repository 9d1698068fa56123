/*
 * An incoming-call screen on top of VideoCallActivity that only adds four bound views; onCreate
 * sets the layout before binding because binding looks the views up in that content view.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;

public class CallInActivity extends VideoCallActivity
{
  @BindView(R.id.head)
  RoundedImageView headImg;
  
  @BindView(R.id.nick)
  TextView nickTxt;
  
  @BindView(R.id.info)
  TextView infoTxt;
  
  @BindView(R.id.sexImg)
  ImageView sexImg;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_call_out);
    
    ButterKnife.bind(this);
  }
  
}
