/*
 * Adds a remote user to the room using the uid, room id and slot index captured when the runnable
 * was built.
 */
package me.mz.lanrorix.activity;

class RoomUpdateRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;
    final int uid;
    final String roomId;
    final int index;

    RoomUpdateRunnable(LivingMultipleRoomActivity activity,
                                  int uid,
                                  String roomId,
                                  int index) {
        this.activity = activity;
        this.uid = uid;
        this.roomId = roomId;
        this.index = index;
    }

    @Override
    public void run() {
        activity.addRemoteUser(uid, roomId, index);
    }
}
