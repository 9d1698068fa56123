/*
 * A TimerTask runs on the timer thread, so each run posts a VerifyCodeCountdownTick to the
 * activity's UI thread.
 */
package me.mz.lanrorix.activity;

import java.util.TimerTask;

class VerifyCodeCountdownTimer extends TimerTask {
  final BindAlipayChangeActivity changeActivity;

  VerifyCodeCountdownTimer(BindAlipayChangeActivity activity) {
    changeActivity = activity;
  }

  @Override
  public void run() {
    changeActivity.runOnUiThread(new VerifyCodeCountdownTick(this));
  }
}
