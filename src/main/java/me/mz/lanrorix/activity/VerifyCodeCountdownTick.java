/*
 * Runs on the UI thread once per timer period. It shows the current countdown as "Ns", then
 * decrements it. After 0 is shown the value becomes -1 and stopCountdown runs. Example: starting
 * at 3 shows 3s, 2s, 1s, 0s.
 */
package me.mz.lanrorix.activity;

class VerifyCodeCountdownTick implements Runnable {
  final VerifyCodeCountdownTimer countdownTimer;

  VerifyCodeCountdownTick(VerifyCodeCountdownTimer timer) {
    countdownTimer = timer;
  }

  @Override
  public void run() {
    countdownTimer.changeActivity.canSendCode = true;
    countdownTimer.changeActivity.mSendVerifyCodeBtn.setText(
        countdownTimer.changeActivity.countdown + "s");
    countdownTimer.changeActivity.countdown = countdownTimer.changeActivity.countdown - 1;
    if (countdownTimer.changeActivity.countdown == -1) {
      countdownTimer.changeActivity.stopCountdown();
    }
  }
}
