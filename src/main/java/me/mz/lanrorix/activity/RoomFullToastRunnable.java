/*
 * Shows one fixed message in LivingMultipleRoomActivity's yellow top window, wrapped as a Runnable
 * so that it can be posted.
 */
package me.mz.lanrorix.activity;

class RoomFullToastRunnable implements Runnable {
    RoomFullToastRunnable(LivingMultipleRoomActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.showYellowTopWindow("\u623F\u95F4\u5DF2\u6EE1\u5458\uFF0C\u8BF7\u9009\u62E9\u5176\u5B83\u623F\u95F4");
    }
    
    final LivingMultipleRoomActivity activity;
}
