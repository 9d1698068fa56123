/*
 * Applies a remote join on LivingMultipleRoomActivity. A yellow top notice, the name plus a fixed
 * suffix, appears only when uid differs from the activity's own uid, but addRemoteUser always
 * runs.
 */
package me.mz.lanrorix.activity;

class RemoteUserJoinedRunnable implements Runnable {
    RemoteUserJoinedRunnable(LivingMultipleRoomActivity activity, int uid, String name, int role)
    {
        this.activity = activity;
        this.uid = uid;
        this.name = name;
        this.role = role;
    }

    @Override
    public void run()
    {
        if(uid != activity.uid)
            activity.showYellowTopWindow(name + " \u5DF2\u52A0\u5165");
        activity.addRemoteUser(uid, name, role);
    }

    final LivingMultipleRoomActivity activity;
    final int uid;
    final String name;
    final int role;
}
