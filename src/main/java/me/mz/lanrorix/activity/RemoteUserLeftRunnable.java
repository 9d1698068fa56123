/*
 * Mirror of RemoteUserJoinedRunnable for a departure. The notice is skipped for the activity's own
 * uid, while removeRemoteUser(uid) always runs.
 */
package me.mz.lanrorix.activity;

class RemoteUserLeftRunnable implements Runnable {
    RemoteUserLeftRunnable(LivingMultipleRoomActivity activity, int uid, String name)
    {
        this.activity = activity;
        this.uid = uid;
        this.name = name;
    }

    @Override
    public void run()
    {
        if(uid != activity.uid)
            activity.showYellowTopWindow(name + " \u5DF2\u9000\u51FA");
        activity.removeRemoteUser(uid);
    }
    
    final LivingMultipleRoomActivity activity;
    final int uid;
    final String name;
}
