/*
 * Handler that counts ticks into activity.tick. Message 100 adds one and re-sends itself through
 * activity.timerHandler after 1000 ms, so tick grows by about one per second once started. Other
 * message codes are ignored.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler
{
    TimerHandler(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        default:
            break;
        case 100: 
            activity.tick++;
            activity.timerHandler.sendEmptyMessageDelayed(100, 1000L);
            break;
        }
    }

    final LivingOptionsActivity activity;
}
