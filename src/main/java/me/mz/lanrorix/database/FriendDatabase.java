/*
 * Local store for friends (SJ_Friend) and chat messages (SJ_Message), reached through a lazily
 * created singleton built on BaseDao's helpers. updateFriendList applies a server sync batch
 * inside one transaction, then sends a local broadcast. Message saves write a message row and move
 * the friend's lastMessageTime, which sets the order in queryFriendList. Selections for writes are
 * built by equalsClause with escaped literals, while the queries bind values as ? arguments.
 */
package me.mz.lanrorix.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;

import com.dev.tools.utils.LogUtils;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.model.FriendDetail;
import me.mz.net.api.model.FriendList;
import me.mz.net.im.ChatMessage;

public class FriendDatabase extends BaseDao {

	private static FriendDatabase instance;

	/**
	 * Creates the instance on first call; after clearInstance, the next call creates a new one.
	 */
	public static FriendDatabase getInstance() {
		if ( instance == null ) {
			instance = new FriendDatabase();
		}
		return instance;
	}

	public void updateFriendList(final FriendList friendList) {
		if ( friendList != null ) {
			// isFirst is true while no last-update time has been stored (the config value is
			// empty); it goes out with the broadcast as ExtraUpdateListFirst.
			boolean isFirst = SjConfigDao.getInstance().getConfigValue("cacheFriendLastUpdateTime").equals("");

			boolean isUpdate = false;
			// All row changes and the new last-update time are written in one transaction, which
			// is marked successful only after every list has been applied.
			beginTransaction2();
			if ( friendList.getFreshFriendList() != null && friendList.getFreshFriendList().size() > 0 ) {
				isUpdate = true;
				for ( FriendDetail friend : friendList.getFreshFriendList() ) {
					// An entry with isdelete 0 is inserted or updated (type 1); any other value
					// deletes that friend's row.
					if ( friend.getIsdelete() == 0 ) {
						saveFriend(friend, 1);
					} else {
						deleteRows("SJ_Friend", "friendLanrorixId=?", new String[] {friend.getFriendLanrorixId()});
					}
					Log.d("SJFriendDBManager", "本次新增好友:" + friendList.getFreshFriendList().size());
				}
			}

			if ( friendList.getUpdateUserTimeList() != null && friendList.getUpdateUserTimeList().size() > 0 ) {
				for ( FriendDetail friend : friendList.getUpdateUserTimeList() ) {
					// Type 2 goes through update rather than saveOrUpdate, unlike fresh entries.
					saveFriend(friend, 2);
				}
				isUpdate = true;
				Log.d("SJFriendDBManager", "本次更新好友:" + friendList.getUpdateUserTimeList().size());
			}

			// Deletions run last, so a friend who is in both the fresh list and the delete list
			// ends up removed.
			if ( friendList.getDeleteFriendList() != null && friendList.getDeleteFriendList().size() > 0 ) {
				isUpdate = true;
				for ( FriendDetail friend : friendList.getDeleteFriendList() ) {
					deleteRows("SJ_Friend", "friendLanrorixId=?", new String[] {friend.getFriendLanrorixId()});
				}
				Log.d("SJFriendDBManager", "本次删除好友:" + friendList.getDeleteFriendList().size());
			}
			// Saved even when all three lists are empty; in that case isUpdate stays false in the
			// broadcast.
			SjConfigDao.getInstance().saveConfig("cacheFriendLastUpdateTime", Long.valueOf(friendList.getLastTime()));
			setTransactionSuccessful2();
			endTransaction2();

			// The broadcast goes out only after endTransaction2 and is sent through
			// LocalBroadcastManager, so only receivers inside this app get it. A null friendList
			// sends nothing.
			Intent intent = new Intent();
			intent.setAction("IntentFriendUpdateList");
			intent.putExtra("ExtraUpdateList", isUpdate);
			intent.putExtra("ExtraUpdateListFirst", isFirst);

			LocalBroadcastManager.getInstance(MzApplication.getInstance()).sendBroadcast(intent);
		}
	}

	public Cursor queryFriendList() {
		// make sure the fixed Mb999999999999999999 entry exists before listing
		saveOrUpdate("SJ_Friend", new String[] {"friendLanrorixId", "lastMessageTime", "createTime"}, new Object[] {"Mb999999999999999999", -1, 0},
				"friendLanrorixId='Mb999999999999999999'");
		// Descending order puts the fixed entry, stored with lastMessageTime -1, below every row
		// with a non-negative time. The caller receives the open cursor and must close it.
		String sql = "SELECT * FROM SJ_Friend ORDER BY lastMessageTime DESC";
		return rawQuery2(sql, null);
	}

	public Cursor queryFriend(String friendLanrorixId) {
		// The id is bound as a ? argument; a null id becomes the text "null" through
		// String.valueOf.
		return rawQuery2("SELECT * FROM SJ_Friend where friendLanrorixId=?", new String[] {String.valueOf(friendLanrorixId)});
	}

	public String getNickName(String friendLanrorixId) {
		return queryString(friendLanrorixId, "nickName");
	}

	public String getRemarks(String friendLanrorixId) {
		return queryString(friendLanrorixId, "remarks");
	}

	/**
	 * Reads one column from the friend's first row. It returns 0 when there is no row, the cursor
	 * is null or the read throws, and it closes the cursor in every case.
	 */
	private long queryLong(String friendLanrorixId, String field) {
		Cursor cursor = null;
		long result = 0;
		try {
			cursor = queryFriend(friendLanrorixId);
			if ( cursor != null ) {
				if ( cursor.getCount() > 0 ) {
					cursor.moveToFirst();
					result = cursor.getLong(cursor.getColumnIndex(field));
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Works like queryLong but returns null in the missing or failing cases.
	 */
	private String queryString(String friendLanrorixId, String field) {
		Cursor cursor = null;
		String result = null;
		try {
			cursor = queryFriend(friendLanrorixId);
			if ( cursor != null ) {
				if ( cursor.getCount() > 0 ) {
					cursor.moveToFirst();
					result = cursor.getString(cursor.getColumnIndex(field));
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		return result;
	}

	public void saveFriend(FriendDetail friend, int operationType) {
		// Keeps the friend's stored lastMessageTime, so a profile refresh does not move the friend
		// in the list. A value of 0 (no row yet) falls back to createTime; for example, a new
		// friend created at 1500 sorts at 1500.
		long lastMessageTime = queryLong(friend.getFriendLanrorixId(), "lastMessageTime");
		if ( lastMessageTime == 0 ) {
			lastMessageTime = friend.getCreateTime();
		}
		String friendId = "friendLanrorixId";
		String friendUsedId = "friendUserId";
		String nickName = "nickName";
		String userImgUrl = "userImgUrl";
		String phone = "phone";
		String sex = "sex";
		String age = "age";
		String remarks = "remarks";
		String city = "city";
		String province = "province";
		String activeState = "activeState";
		String passiveState = "passiveState";
		String signature = "signature";
		String createTime = "createTime";
		String lastMsgTime = "lastMessageTime";
		String lastAccessTime = "lastAccessTime";

		// columns and values are parallel arrays, so each value must stay at the same index as its
		// column; nickName is filled from getDisplayName.
		String[] columns = new String[] {friendId, friendUsedId, nickName, userImgUrl, phone, sex, age, remarks, city, province, activeState, passiveState,
				signature, createTime, lastMsgTime, lastAccessTime};
		Object[] values = new Object[] {friend.getFriendLanrorixId(), friend.getUserFriendId(), friend.getDisplayName(), friend.getUserImgUrl(),
				friend.getPhone(), friend.getSex(), friend.getAge(), friend.getRemarks(), friend.getCity(), friend.getProvince(), friend.getActiveState(),
				friend.getPassiveState(), friend.getSignature(), friend.getCreateTime(), lastMessageTime, friend.getLastAccessTime()};
		String selection = equalsClause(friendId, friend.getFriendLanrorixId());

		// Type 1 inserts or updates, type 2 only calls update, and any other type writes nothing.
		if ( operationType == 1 ) {
			saveOrUpdate("SJ_Friend", columns, values, selection);
		} else if ( operationType == 2 ) {
			update("SJ_Friend", columns, values, selection);
		}
	}

	public void saveMessage(ChatMessage message) {
		// Stored under the receiver's friend id and matched on the client id as the local message
		// id.
		boolean isSave = saveChatMessage(message.getRecvUserId(), message, message.getClientId());
		if ( isSave ) {
		}
	}

	public void saveMessages(ArrayList<ChatMessage> messages) {
		// Applies every message through updateUnRead inside one transaction; an empty list opens
		// and ends a transaction with no writes.
		beginTransaction2();
		for ( ChatMessage message : messages ) {
			updateUnRead(message);
		}
		setTransactionSuccessful2();
		endTransaction2();
	}

	public void updateUnRead(ChatMessage message) {
		// Stored under the sender's friend id and matched on the server messageId, because the
		// local id passed is empty. The unread count rises only when saving the message and moving
		// lastMessageTime both report true.
		boolean isGen = saveChatMessage(message.getSendUserId(), message, "");
		if ( isGen ) {
			LogUtils.log("SJFriendDBManager", "更新未读条数:" + increaseUnRead(message.getSendUserId()));
		}
	}


	/**
	 * Reads unRead as text and writes it plus one; for example, "3" becomes 4. With no row or a
	 * non-numeric value, Integer.valueOf throws NumberFormatException, which is caught, leaving 0,
	 * so 1 is written.
	 */
	private boolean increaseUnRead(String friendLanrorixId) {
		int unRead = 0;
		try {
			String unReadString = queryString(friendLanrorixId, "unRead");
			unRead = Integer.valueOf(unReadString);
		} catch ( NumberFormatException e ) {
			e.printStackTrace();
		}

		String[] columns = new String[] {"unRead"};
		Object[] values = new Object[] {unRead + 1};

		return update("SJ_Friend", columns, values, equalsClause("friendLanrorixId", friendLanrorixId));
	}

	private static String equalsClause(String column, Object value) {
		// sqlEscapeString wraps the value in single quotes and doubles any inner quote, so
		// ("remarks", "a'b") gives remarks='a''b'. A null value becomes 'null'.
		return column + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private boolean saveChatMessage(String friendLanrorixId, ChatMessage message, String localMessageId) {
		String[] columns = new String[] {"friendLanrorixId", "sendUserId", "receiverUserId", "localMessageId", "messageId",
				"messageContent", "messageType", "thumbUrl", "mediaUrl", "createTime", "state"};
		// messageContent is always stored as an empty string, and each value must stay
		// index-aligned with the columns above.
		Object[] values = new Object[] {friendLanrorixId, message.getSendUserId(), message.getRecvUserId(), message.getClientId(), message.getMessageId(), "",
				message.getType(), message.getPic(), message.getUrl(), message.getCreateTime(), message.getState()};
		String selection = "";
		// An empty localMessageId selects the row by server messageId; any other value selects it
		// by localMessageId.
		if ( "".equals(localMessageId) ) {
			selection = equalsClause("messageId", message.getMessageId());
		} else {
			selection = equalsClause("localMessageId", localMessageId);
		}
		boolean isAdd = saveOrUpdate("SJ_Message", columns, values, selection);
		boolean result = false;
		// lastMessageTime moves only when saveOrUpdate reports true, and the method returns true
		// only when both steps do.
		if ( isAdd ) {
			result = updateLastMessageTime(friendLanrorixId, message.getCreateTime());
		}
		return result;
	}

	public boolean updateLastMessageTime(String friendLanrorixId, String value) {
		// Writes the message's createTime text, which is the column queryFriendList sorts on.
		return update("SJ_Friend", new String[] {"lastMessageTime"}, new Object[] {value}, equalsClause("friendLanrorixId", friendLanrorixId));
	}

	public boolean updateRemarks(String friendLanrorixId, String remarks) {
		return update("SJ_Friend", new String[] {"remarks"}, new Object[] {remarks}, equalsClause("friendLanrorixId", friendLanrorixId));
	}

	public boolean updateActiveState(String friendLanrorixId, String activeState) {
		return update("SJ_Friend", new String[] {"activeState"}, new Object[] {activeState}, equalsClause("friendLanrorixId", friendLanrorixId));
	}

	public boolean updatePassiveState(String friendLanrorixId, String passiveState) {
		return update("SJ_Friend", new String[] {"passiveState"}, new Object[] {passiveState}, equalsClause("friendLanrorixId", friendLanrorixId));
	}

	public int countFriends(String id) {
		// Deletes every SJ_Friend row whose friendLanrorixId equals id and returns deleteRows' int
		// result.
		return deleteRows("SJ_Friend", "friendLanrorixId=?", new String[] {String.valueOf(id)});
	}

	public int countMessages(String id) {
		// Deletes every SJ_Message row whose friendLanrorixId equals id and returns deleteRows'
		// int result.
		return deleteRows("SJ_Message", "friendLanrorixId=?", new String[] {String.valueOf(id)});
	}

	public boolean updateLastAccessTime(String friendLanrorixId, String value) {
		return update("SJ_Friend", new String[] {"lastAccessTime"}, new Object[] {value}, equalsClause("friendLanrorixId", friendLanrorixId));
	}

	public boolean updateMessageState(String localMessageId, String messageId, int state) {
		// Matches the row on its local id and stores the server messageId together with the new
		// state.
		return update("SJ_Message", new String[] {"state", "messageId"}, new Object[] {state, messageId}, equalsClause("localMessageId", localMessageId));
	}

	public boolean updateReadState(String messageId, int readState) {
		// The row is matched on the localMessageId column using the value passed as messageId.
		return update("SJ_Message", new String[] {"readState"}, new Object[] {readState}, equalsClause("localMessageId", messageId));
	}

	public boolean updateMessageStateAndTime(String localMessageId, String messageId, String createTime, int state) {
		// Matches on the local id and replaces state, the server messageId and createTime in one
		// update.
		return update("SJ_Message", new String[] {"state", "messageId", "createTime"}, new Object[] {state, messageId, createTime},
				equalsClause("localMessageId", localMessageId));
	}

	public boolean updateThumbUrl(String localMessageId, String value) {
		return update("SJ_Message", new String[] {"thumbUrl"}, new Object[] {value}, equalsClause("localMessageId", localMessageId));
	}

	public boolean clearUnRead(String friendLanrorixId) {
		// Sets unRead to 0, so the next increaseUnRead writes 1.
		return update("SJ_Friend", new String[] {"unRead"}, new Object[] {0}, equalsClause("friendLanrorixId", friendLanrorixId));
	}

	public Cursor queryMessages(String friendLanrorixId) {
		// Returns an open cursor over the friend's messages, oldest createTime first; the caller
		// must close it.
		return rawQuery2("select * from SJ_Message where friendLanrorixId =? order by createTime asc", new String[] {
				friendLanrorixId});
	}

	public void clearInstance() {
		// After this, the next getInstance builds a new FriendDatabase.
		instance = null;
	}

}
