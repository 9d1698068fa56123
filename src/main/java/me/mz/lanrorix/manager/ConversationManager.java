/*
 * Singleton that removes one conversation's local data: its rows in the message table and the
 * conversation table, matched by conversationId, and then its unread count, which is set to 0 in
 * UnreadCounter.
 */
package me.mz.lanrorix.manager;

import android.database.sqlite.SQLiteDatabase;

import me.mz.lanrorix.database.LanrorixDbHelper;

/**
 * 会话:删除好友后清掉该会话的消息与会话记录
 */
public class ConversationManager {

    private static final ConversationManager instance = new ConversationManager();

    public static ConversationManager getInstance() {
        return instance;
    }

    public void deleteConversation(String conversationId) {
        SQLiteDatabase db = LanrorixDbHelper.getInstance().getWritableDb();
        String[] args = new String[]{conversationId};
        db.delete("mb_message", "conversationId=?", args);
        db.delete("conversation", "conversationId=?", args);
        UnreadCounter.getInstance().setCount(conversationId, 0);
    }
}
