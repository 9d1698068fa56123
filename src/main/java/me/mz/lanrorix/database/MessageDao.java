/*
 * Stores chat messages in mb_message and rebuilds typed message objects from rows. save treats the
 * senderId and msgId pair as a message's identity, and skips a message whose pair already exists.
 * Message type is stored as the ordinal of ECMessage.Type. Image and voice rows carry extra
 * columns, which cursorToMessage reads back into the matching subclass. Every method fetches the
 * helper through LanrorixDbHelper.getInstance on each call, so after closeDatabase they reach the
 * new instance.
 */
package me.mz.lanrorix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import me.mz.lanrorix.application.AppSession;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZImageMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.MZVoiceMessage;

/**
 * Reads and writes mb_message rows through the shared LanrorixDbHelper singleton.
 */
public class MessageDao {
    private MessageDao() {

    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and without explicit locking.
     */
    private static class InstanceHolder {
        private static MessageDao instance = new MessageDao();
    }

    public static MessageDao getInstance() {
        return InstanceHolder.instance;
    }

    public void save(MZMessage msg) {
        // A null message is ignored without any write.
        if (msg == null) {
            return;
        }
        // exists returns false for a null or empty senderId or msgId, so such messages are always
        // inserted, even repeatedly.
        if (!exists(msg.getSenderId(), msg.getMsgId())) {
            SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
            ContentValues values = new ContentValues();
            // Types are compared by enum ordinal. Reordering ECMessage.Type would change how
            // stored rows are interpreted.
            if (msg.getMsgType() == ECMessage.Type.IMAGE.ordinal()) {
                MZImageMessage imgMsg = (MZImageMessage) msg;
                values.put("bigImgPath", imgMsg.getBigImgPath());
                values.put("thumbImgPath", imgMsg.getThumbImgPath());
                values.put("localPath", imgMsg.getLocalFilePath());
                values.put("totalLen", imgMsg.getTotoaLen());
                values.put("imgInfo", imgMsg.getImgInfo());
                values.put("img_blur_level", imgMsg.getBlurLevel());
                values.put("img_blur_msg_id", imgMsg.getMessageIdForBlurImage());
                // The blur-tips flag is stored in reserved1 as "1" or "0". cursorToMessage parses
                // it back.
                values.put("reserved1", imgMsg.isBlurTipsShowed() ? "1" : "0");
            } else if (msg.getMsgType() == ECMessage.Type.VOICE.ordinal()) {
                MZVoiceMessage voice = (MZVoiceMessage) msg;
                values.put("duration", voice.getDuration());
                values.put("localPath", voice.getLocalFilePath());
                values.put("url", voice.getUrl());
            }
            // These columns are written for every type. Columns that are never put, such as
            // serverTime and userData, stay null.
            values.put("content", msg.getContentText());
            values.put("conversationId", msg.getConversationId());
            values.put("createdTime", msg.getCreateTime());
            values.put("msgType", msg.getMsgType());
            values.put("senderId", msg.getSenderId());
            values.put("msgId", msg.getMsgId());
            values.put("state", msg.getState());
            values.put("isRead", msg.getIsRead());
            // The row ID returned by insert is ignored, so a failed insert is silent.
            database.insert("mb_message", null, values);
        }
    }

    public void updateImagePaths(String msgId, String conversationId, String thumbImgPath, String bigImgPath) {
        // Both paths must be non-empty, otherwise no row is touched.
        if (thumbImgPath != null && !thumbImgPath.isEmpty() && bigImgPath != null && !bigImgPath.isEmpty()) {
            SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
            ContentValues values = new ContentValues();
            values.put("thumbImgPath", thumbImgPath);
            values.put("bigImgPath", bigImgPath);
            // localPath is set to the big image path, overwriting any earlier local path.
            values.put("localPath", bigImgPath);

            database.update("mb_message", values, "senderId" + "=? and " + "msgId" + "=?", new String[]{msgId, conversationId});
        }
    }

    public void updateState(String msgId, String conversationId, int state) {
        SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
        ContentValues values = new ContentValues();
        values.put("state", state);
        database.update("mb_message", values, "senderId" + "=? and " + "msgId" + "=?", new String[]{msgId, conversationId});
    }

    public void updateStateAndMsgId(String msgId, String conversationId, String msgId2, int state) {
        SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("msgId", msgId2);
        // Selects rows whose senderId equals the conversationId argument and whose msgId equals
        // the old msgId, then replaces msgId with msgId2 and sets state.
        database.update("mb_message", values, "senderId" + "=? and " + "msgId" + "=?", new String[]{conversationId, msgId});
    }

    public void markAllRead(String conversationId) {
        SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // Sets isRead to 1 on every row of the conversation, including the user's own sent
        // messages.
        database.update("mb_message", values, "conversationId" + "=?", new String[]{conversationId});
    }

    public ArrayList<MZMessage> getMessages(String conversationId) {
        SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
        // The query has no ORDER BY, so the order of the returned list is not fixed by SQL.
        Cursor cursor = database.rawQuery("select * from mb_message where conversationId=?", new String[]{conversationId});
        ArrayList<MZMessage> result = new ArrayList<MZMessage>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(cursorToMessage(cursor));
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns null for a null or closed cursor. Expects msgType to be the ordinal of TXT, IMAGE or
     * VOICE, because for any other value result stays null when the common setters below run.
     */
    public MZMessage cursorToMessage(Cursor cursor) {
        MZMessage result = null;
        if (cursor != null && !cursor.isClosed()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String conversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
            String msgId = cursor.getString(cursor.getColumnIndex("msgId"));
            String senderId = cursor.getString(cursor.getColumnIndex("senderId"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            long createdTime = cursor.getLong(cursor.getColumnIndex("createdTime"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            int msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
            if (msgType == ECMessage.Type.TXT.ordinal()) {
                result = new MZMessage();
            } else if (msgType == ECMessage.Type.IMAGE.ordinal()) {
                result = new MZImageMessage();
                ((MZImageMessage) result).setThumbImgPath(cursor.getString(cursor.getColumnIndex("thumbImgPath")));
                ((MZImageMessage) result).setBigImgPath(cursor.getString(cursor.getColumnIndex("bigImgPath")));
                ((MZImageMessage) result).setLocalFilePath(cursor.getString(cursor.getColumnIndex("localPath")));
                ((MZImageMessage) result).setImgInfo(cursor.getString(cursor.getColumnIndex("imgInfo")));
                int blurLevel = cursor.getInt(cursor.getColumnIndex("img_blur_level"));
                String msgIdForBlurImage = cursor.getString(cursor.getColumnIndex("img_blur_msg_id"));
                boolean blurTipsShowed = false;
                // Parses reserved1: "1" gives true. "0", null, an empty string or non-numeric text
                // all leave the flag false.
                String blurTipsShowedStr = cursor.getString(cursor.getColumnIndex("reserved1"));
                if (blurTipsShowedStr != null && !blurTipsShowedStr.isEmpty()) {
                    try {
                        blurTipsShowed = (Integer.valueOf(blurTipsShowedStr) == 1);
                    } catch (NumberFormatException e) {
                    }
                }
                ((MZImageMessage) result).setBlurTipsShowed(blurTipsShowed);
                ((MZImageMessage) result).setBlurLevel(blurLevel);
                ((MZImageMessage) result).setMessageIdForBlurImage(msgIdForBlurImage);
            } else if (msgType == ECMessage.Type.VOICE.ordinal()) {
                result = new MZVoiceMessage();
                int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                String localFilePath = cursor.getString(cursor.getColumnIndex("localPath"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                ((MZVoiceMessage) result).setDuration(duration);
                result.setLocalFilePath(localFilePath);
                result.setUrl(url);
            }
            result.setSenderId(senderId);
            result.setContentText(content);
            result.setConversationId(conversationId);
            result.setMsgId(msgId);
            result.setCreateTime(createdTime);
            result.setMsgType(msgType);
            result.setState(state);
        }
        return result;
    }

    public HashMap<String, Integer> getUnreadCounts() {
        SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
        // Counts incoming unread messages: senderId must differ from the session user, and the low
        // bit of isRead must be 0, so isRead values 0 and 2 count while 1 and 3 do not. For
        // example, conversation "c1" with incoming rows isRead 0, 0 and 1 yields num 2.
        Cursor cursor = database.rawQuery("select count(*) as num, conversationId from mb_message where senderId !=? and (isRead&1 = 0) group by conversationId", new String[]{AppSession.getInstance().getUserId()});
        HashMap<String, Integer> result = new HashMap<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // A conversation with no unread incoming messages produces no group, so it is
                    // absent from the map rather than mapped to 0.
                    String count = cursor.getString(cursor.getColumnIndex("num"));
                    String cid = cursor.getString(cursor.getColumnIndex("conversationId"));
                    result.put(cid, Integer.valueOf(count));
                }
            }
            cursor.close();
        }
        return result;
    }

    public boolean exists(String senderId, String msgId) {
        boolean result = false;
        // Returns false without querying when either id is null or empty.
        if (senderId == null || msgId == null || senderId.isEmpty() || msgId.isEmpty()) {
            return result;
        }
        SQLiteDatabase database = LanrorixDbHelper.getInstance().getWritableDb();
        Cursor cursor = database.rawQuery("select * from mb_message where senderId=? and msgId=?", new String[]{senderId, msgId});
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // One or more matching rows give true.
        return count > 0 ? true : false;
    }
}
