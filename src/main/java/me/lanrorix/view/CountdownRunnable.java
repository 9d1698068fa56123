/*
 * Counts down once per second on the window's handler, showing the remaining startTime as
 * hh:mm:ss. When it reaches zero, it fires the action listener if one is set, hides the window and
 * clears the handler's pending callbacks.
 */
package me.lanrorix.view;

import android.view.View;

class CountdownRunnable implements Runnable {
  final ActivityPopupWindow window;

  CountdownRunnable(ActivityPopupWindow window) {
    this.window = window;
  }

  @Override
  public void run() {
    // Example: startTime 3725 gives h 1, m 2 and s 5, which shows as 01:02:05.
    int h = (int)Math.floor(window.startTime/3600);
    int m = (int)Math.floor((window.startTime - h*3600)/60);
    int s = (int)(window.startTime - h*3600 - m*60);
    window.timeText.setText(window.formatTwoDigits(h + "")+":"+window.formatTwoDigits(m + "")+":"+window.formatTwoDigits(s + ""));
    // The value is lowered after it is shown, so a value of 1 shows 00:00:01 and then ends the
    // countdown without ever showing 00:00:00.
    window.startTime -= 1;

    if(window.startTime <= 0) {

      if (window.actionListener != null) {
        window.actionListener.onActivityAction();
      }
      window.setVisibility(View.GONE);
      window.handler.removeCallbacksAndMessages(null);
    } else {
      window.handler.postDelayed(window.tickRunnable, 1000);
    }
  }
}
