/*
 * Singleton mapping conversation ids to unread counts. The map is loaded from MessageDao on the
 * first get or set, inside the synchronized methods, so the load runs once.
 */
package me.mz.lanrorix.manager;

import java.util.HashMap;

import me.mz.lanrorix.database.MessageDao;

/**
 * 每个会话的未读数,首次使用时从数据库统计
 */
public class UnreadCounter {

    private static final UnreadCounter instance = new UnreadCounter();
    private HashMap<String, Integer> counts;

    public static UnreadCounter getInstance() {
        return instance;
    }

    private HashMap<String, Integer> counts() {
        if (counts == null) {
            counts = MessageDao.getInstance().getUnreadCounts();
        }
        return counts;
    }

    public synchronized int getUnreadCount(String conversationId) {
        Integer count = counts().get(conversationId);
        // An id with no entry counts as 0.
        return count == null ? 0 : count;
    }

    public synchronized void setCount(String conversationId, int count) {
        counts().put(conversationId, count);
    }
}
