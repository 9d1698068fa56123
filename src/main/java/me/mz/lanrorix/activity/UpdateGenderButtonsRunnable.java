/*
 * Styles the boy and girl invite buttons of MeInviteCodeActivity from a state value;
 * InviteListResponseHandler runs it on the UI thread. States 0 to 3 each set both buttons'
 * background, text colour and clickability. Any other value leaves the buttons unchanged, although
 * both are still invalidated.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;

class UpdateGenderButtonsRunnable
  implements Runnable
{
  /**
   * Read as which buttons are open: 0 means both, 1 only boy, 2 only girl, 3 neither. An open
   * button gets the yellow background, the first text colour and clicks. A closed button gets the
   * white3 background, the other colour and no clicks.
   */
  final int genderState;
  final InviteListResponseHandler responseHandler;
  
  UpdateGenderButtonsRunnable(final InviteListResponseHandler responseHandler, int paramInt)
  {
    this.responseHandler = responseHandler;
    this.genderState = paramInt;
  }
  
  public void run()
  {
    if (this.genderState == 0)
    {
      this.responseHandler.activity.btn_boy.setBackgroundResource(R.drawable.bg_yellow_button);
      this.responseHandler.activity.btn_girl.setBackgroundResource(R.drawable.bg_yellow_button);
      this.responseHandler.activity.btn_boy.setTextColor(-16777216);
      this.responseHandler.activity.btn_girl.setTextColor(-16777216);
      this.responseHandler.activity.btn_boy.setClickable(true);
      this.responseHandler.activity.btn_girl.setClickable(true);
    }
    else if (this.genderState == 1)
    {
      this.responseHandler.activity.btn_boy.setBackgroundResource(R.drawable.bg_yellow_button);
      this.responseHandler.activity.btn_girl.setBackgroundResource(R.drawable.bg_white3_button);
      this.responseHandler.activity.btn_boy.setTextColor(-16777216);
      this.responseHandler.activity.btn_girl.setTextColor(-1);
      this.responseHandler.activity.btn_boy.setClickable(true);
      this.responseHandler.activity.btn_girl.setClickable(false);
    }
    else if (this.genderState == 2)
    {
      this.responseHandler.activity.btn_boy.setBackgroundResource(R.drawable.bg_white3_button);
      this.responseHandler.activity.btn_girl.setBackgroundResource(R.drawable.bg_yellow_button);
      this.responseHandler.activity.btn_boy.setTextColor(-1);
      this.responseHandler.activity.btn_girl.setTextColor(-16777216);
      this.responseHandler.activity.btn_boy.setClickable(false);
      this.responseHandler.activity.btn_girl.setClickable(true);
    }
    else if (this.genderState == 3)
    {
      this.responseHandler.activity.btn_boy.setBackgroundResource(R.drawable.bg_white3_button);
      this.responseHandler.activity.btn_girl.setBackgroundResource(R.drawable.bg_white3_button);
      this.responseHandler.activity.btn_boy.setTextColor(-1);
      this.responseHandler.activity.btn_girl.setTextColor(-1);
      this.responseHandler.activity.btn_boy.setClickable(false);
      this.responseHandler.activity.btn_girl.setClickable(false);
    }
    // Invalidating both buttons forces them to redraw with the new styling.
    this.responseHandler.activity.btn_boy.invalidate();
    this.responseHandler.activity.btn_girl.invalidate();
  }
}
