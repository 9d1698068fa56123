/*
 * Compares two friends by the time of the last message FriendCache holds for each one's VoIP
 * account.
 */
package me.mz.lanrorix.adapter;

import java.util.Comparator;

import me.mz.lanrorix.manager.FriendCache;
import me.mz.net.api.model.Friend;

/**
 * Orders friends by their last message, newest first.
 */
class FriendComparator implements Comparator<Friend> {
    final FriendAdapter adapter;

    FriendComparator(FriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Friend lhs, Friend rhs) {
        long l = FriendCache.getInstance().getLastMessage(lhs.getVoipAccount()).getTime();
        long r = FriendCache.getInstance().getLastMessage(rhs.getVoipAccount()).getTime();
        // The order is reversed so later times rank first. For lhs 200 and rhs 100 this gives -1,
        // so the 200 friend sorts first; equal times give 0.
        return l < r ? 1 : (l == r ? 0 : -1);
    }
}
