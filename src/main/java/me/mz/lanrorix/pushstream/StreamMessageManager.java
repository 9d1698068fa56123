/*
 * A single process-wide instance holds the messages of the open chat. openChat loads that chat's
 * rows from FriendDatabase, drops some of them, sorts the rest by creation time and then reads the
 * contact's name and states. Later calls add, update, look up and remove messages by local client
 * id. The list and a map keyed by client id share the same objects. Lookups find the list index
 * first and then the map entry, so an update succeeds only when both hold the id. currentIndex and
 * playStatus track playback through the list, and reset clears everything between chats.
 */
package me.mz.lanrorix.pushstream;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.net.im.ChatMessage;
import me.mz.net.im.FriendStatusMessage;

import com.dev.tools.util.LogUtils;

/**
 * 单例模式，不需要 传递context
 */
public class StreamMessageManager {
  /**当前聊天的消息列表**/
  private ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
  /**
   * Keyed by client id. A second message with the same id replaces the map entry, while the list
   * keeps both.
   */
  private Map<String, ChatMessage> messageMap = new HashMap<String, ChatMessage>();

  /**当前聊天Id(当前聊天用户)**/
  private String currentChatId = "";

  private String contactName;
  /**
   * -1 means no message is current yet. nextUnplayedMessage moves it forward and reset sets it
   * back to -1.
   */
  private int currentIndex = -1;
  /**
   * Starts at 0, and reset restores 0.
   */
  private int playStatus = 0; // 1：播放 2：暂停
  /**
   * Both openChat and reset set this back to 2.
   */
  private int queryMode = 2;
  private String peerId;
  private String peerName;
  private long lastAccessTime;
  /**
   * Loaded from the friend row. isPassiveOn treats only the value 1 as on.
   */
  private int passiveState;
  private int activeState;
  private FriendStatusMessage imListener = null;


  private Comparator<ChatMessage> timeComparator = new MessageTimeComparator(this);

  /**指定当前聊天Id**/
  public void openChat(String id) {
    // A null or empty id leaves the current chat and the list unchanged.
    if (null == id || id.isEmpty()) {
      return;
    }
    currentChatId = id;
    //从数据库中加载消息
    queryMode = 2;
    // loadMessages appends to the existing list without clearing it, so reset must run before
    // another chat is opened.
    loadMessages(currentChatId);
  }

  private void loadMessages(String id) {
    Cursor cursor = FriendDatabase.getInstance().queryMessages(id);
    if (null != cursor) {
      while (cursor.moveToNext()) {
        ChatMessage message = cursorToMessage(cursor);
        if (null == message) {
          continue;
        }

        boolean filter = false;
        // Rows that cursorToMessage cannot read, and rows with state 2 and type 1, never enter the
        // list or the map.
        if ((message.getState() == 2) && (message.getType() == 1)) {
          filter = true;
        }
        if (filter) {
          continue;
        }

        messages.add(message);
        messageMap.put(message.getClientId(), message);
      }
      cursor.close();
    }

    if (null != messages && messages.size() > 0) {
      // Sorting here means a freshly opened chat is in creation-time order before any getter runs.
      Collections.sort(messages, timeComparator);
    }
    loadChatInfo();
  }

  public void loadChatInfo() {
    // Uses currentChatId, so it only makes sense after openChat. Only the first friend row is
    // read. If there is no row, the previous values stay.
    Cursor friendCursor = FriendDatabase.getInstance().queryFriend(currentChatId);
    if (null != friendCursor) {
      if (friendCursor.moveToNext()) {
      contactName = friendCursor.getString(friendCursor.getColumnIndex("nickName"));
      String remark = friendCursor.getString(friendCursor.getColumnIndex("remarks"));
      passiveState = friendCursor.getInt(friendCursor.getColumnIndex("passiveState"));
      activeState = friendCursor.getInt(friendCursor.getColumnIndex("activeState"));
      if (null != remark && !remark.isEmpty()) {
        // A non-empty remark overrides the nickname. For example, nickName "Li" with remarks
        // "Boss" gives "Boss".
        contactName = remark;
      }
      lastAccessTime = friendCursor.getLong(friendCursor.getColumnIndex("lastAccessTime"));
      }
      friendCursor.close();
    }
  }

  public  String getContactName() {
    return contactName;
  }

  private ChatMessage cursorToMessage(Cursor cursor) {
    // A null or closed cursor yields null, and loadMessages then skips the row.
    if (null == cursor || cursor.isClosed()) {
      return null;
    }

    ChatMessage message = new ChatMessage();
    String friendLanrorixId = cursor.getString(cursor.getColumnIndex("friendLanrorixId"));
    String sendUserId = cursor.getString(cursor.getColumnIndex("sendUserId"));
    String receiverUserId = cursor.getString(cursor.getColumnIndex("receiverUserId"));
    String localMessageId = cursor.getString(cursor.getColumnIndex("localMessageId"));
    String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
    int messageType = cursor.getInt(cursor.getColumnIndex("messageType"));
    String messageContent = cursor.getString(cursor.getColumnIndex("messageContent"));
    String mediaUrl = cursor.getString(cursor.getColumnIndex("mediaUrl"));
    String thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
    String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
    int readState = cursor.getInt(cursor.getColumnIndex("readState"));
    int state = cursor.getInt(cursor.getColumnIndex("state"));
    int cacheState = cursor.getInt(cursor.getColumnIndex("cacheState"));
    message.setFriendLanrorixId(friendLanrorixId);
    message.setSendUserId(sendUserId);
    message.setRecvUserId(receiverUserId);
    message.setClientId(localMessageId);
    message.setMessageId(messageId);
    message.setType(messageType);
    message.setMessageContent(messageContent);
    message.setUrl(mediaUrl);
    message.setPic(thumbUrl);
    message.setCreateTime(createTime);
    message.setReadState(readState);
    message.setState(state);
    message.setCacheState(cacheState);
    LogUtils.info("StreamMessageMgr", "init localMsgId:" + localMessageId + " readState:" + readState);
    return message;
  }

  public ArrayList<ChatMessage> getMessages() {
    // Sorts the list in place on every call and returns the live list, so changes a caller makes
    // show up in the manager.
    Collections.sort(messages, timeComparator);

    return messages;
  }

  public String getCurrentChatId() {
    return currentChatId;
  }

  public boolean containsMessage(ChatMessage message) {
    message.getMessageId();
    // Matches on the server messageId, not the client id. Entries whose messageId is null never
    // match.
    for (ChatMessage chatMessage : messages) {
      if (chatMessage.getMessageId() != null && chatMessage.getMessageId().equals(message.getMessageId())) {
        return true;
      }
    }
    return false;
  }

  public void addMessage(ChatMessage message) {
    // Does not sort. Order is restored the next time getMessages is called.
    messages.add(message);
    messageMap.put(message.getClientId(), message);
  }

  public boolean addMessages(ArrayList<ChatMessage> newMessages) {
    // A null or empty list adds nothing and returns false.
    if ((null == newMessages) || (newMessages.size() == 0)) {
      return false;
    }

    for (ChatMessage message : newMessages) {
    }

    messages.addAll(newMessages);
    for (ChatMessage newMessage : newMessages) {
      messageMap.put(newMessage.getClientId(), newMessage);
    }

    return true;
  }

  public boolean updateMessage(ChatMessage newMessage) {
    int index = indexOfMessage(newMessage.getClientId());
    ChatMessage message = messageMap.get(newMessage.getClientId());
    // The new message replaces the old one at the same index, so list order is kept.
    if ((null != message) && (index != -1)) {
      messages.set(index, newMessage);
      messageMap.put(newMessage.getClientId(), newMessage);
      return true;
    }

    return false;
  }

  public boolean updateState(String clientCId, int state) {
    int index = indexOfMessage(clientCId);
    if (index == -1) {
      return false;
    }

    ChatMessage message = messageMap.get(clientCId);
    if (null == message) {
      return false;
    }

    message.setState(state);
    // State 1 also sets sendSuccess to 1. Other states leave sendSuccess unchanged.
    if (state == 1) {
      message.setSendSuccess(1);
    }
    messages.set(index, message);
    messageMap.put(clientCId, message);
    return true;
  }

  public boolean updateSendState(String clientCId, int sendSuccess) {
    int index = indexOfMessage(clientCId);
    if (index == -1) {
      return false;
    }

    ChatMessage message = messageMap.get(clientCId);
    if (null == message) {
      return false;
    }
    message.setSendSuccess(sendSuccess);
    messages.set(index, message);
    messageMap.put(clientCId, message);
    return true;
  }

  public boolean updateThumbUrl(String clientCId, String url) {
    int index = indexOfMessage(clientCId);
    if (index == -1) {
      return false;
    }

    ChatMessage message = messageMap.get(clientCId);
    if (null == message) {
      return false;
    }
    message.setPic(url);
    messages.set(index, message);
    messageMap.put(clientCId, message);
    return true;
  }

  public int indexOfMessage(String localMsgId) {
    int index = -1;
    int size = messages.size();
    // Linear scan that returns the first entry with a matching client id. A null id always gives
    // -1.
    for (int i=0; i<size; i++) {
      if (localMsgId != null && localMsgId.equals(messages.get(i).getClientId())) {
        index = i;
        return index;
      }
    }
    return index;
  }

  public ChatMessage findMessage(String localMsgId) {
    int index = indexOfMessage(localMsgId);
    if (index == -1) {
      return null;
    }

    ChatMessage message = messageMap.get(localMsgId);
    if (null == message) {
      return null;
    }

    return message;
  }

  public ChatMessage getLastMessage() {
    // Returns the last element in the list's current order, which is creation order only after
    // loading or a getMessages call.
    return (0 == messages.size()) ? null : messages.get(messages.size() - 1);
  }

  public ChatMessage getMessageAt(int position) {
    // A negative position or an empty list returns null without logging. Positions past the end
    // are logged and also return null.
    if (position < 0 ||
            messages.size() == 0) {
      return null;
    }

    if (position >= messages.size()) {
      LogUtils.error("StreamMessageMgr", "getMessageByPosition position:" + position + " over size message list:" + messages.size());
      return null;
    }

    return messages.get(position);
  }

  /**
   * Removes only the first list entry with this id. indexOfMessage then no longer finds it, so
   * findMessage returns null and the update methods return false for that id.
   */
  public void removeMessage(String localMsgId) {
    if (0 == messages.size()) {
      return;
    }

    int index = indexOfMessage(localMsgId);
    if (index != -1) {
      messages.remove(index);
    }
  }

  /**
   * Moves currentIndex to the next type 1 or 2 message. For example, from -1 with types [3,1], it
   * steps twice, so currentIndex is 1 and message 1 is returned. From 0 with types [1,3,3],
   * nothing matches, currentIndex stays 0 and null is returned, as at the last index.
   */
  public ChatMessage nextUnplayedMessage() {
    ChatMessage message = null;
    // When currentIndex is at or beyond the list size, returns null and leaves currentIndex
    // unchanged.
    if (currentIndex < messages.size()) {
      int index = 0;
      for (int i = (currentIndex + 1); i < messages.size(); ++i) {
        message = messages.get(i);
        ++index;
        if ((message.getType() == 1) || (message.getType() == 2)) {
          break;
        }
      }
      // Reached when the scan ran to the end without a match. message then holds the last entry
      // scanned, so it is discarded and currentIndex does not move.
      if (message != null && message.getType() != 1 && message.getType() != 2) {
        return null;
      }
      // index counts the entries scanned, so on a match currentIndex lands exactly on the returned
      // message.
      currentIndex += index;
    }
    return message;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  public boolean isCurrentMine() {
    // A current message whose sender equals the session user's id counts as mine. No current
    // message, or an index past the end, gives false.
    if (currentIndex == -1) {
      return false;
    }
    if (currentIndex >= messages.size()) {
      return false;
    }
    ChatMessage chatMessage = messages.get(currentIndex);
    return chatMessage.getSendUserId().equals(AppSession.getInstance().getLanrorixId());
  }

  public int getPlayStatus() {
    return playStatus;
  }

  public void setPlayStatus(int playStatus) {
    this.playStatus = playStatus;
  }

  public void setQueryMode(int mode) {
    queryMode = mode;
  }

  public int getQueryMode() {
    return queryMode;
  }

  public String getPeerId() {
    return peerId;
  }

  public void setPeerId(String peerId) {
    this.peerId = peerId;
  }

  public String getPeerName() {
    return peerName;
  }

  public void setPeerName(String peerName) {
    this.peerName = peerName;
  }

  public long getLastAccessTime() {
    return lastAccessTime;
  }

  public FriendStatusMessage getImListener() {
    return imListener;
  }

  public void setImListener(FriendStatusMessage imListener) {
    this.imListener = imListener;
  }

  /**
   * Builds a new list of the entries with state 0, in the list's current order. The message
   * objects themselves are shared with the manager.
   */
  public ArrayList<ChatMessage> getPendingMessages() {
    ArrayList<ChatMessage> results = new ArrayList<ChatMessage>();
    for (ChatMessage message : messages) {
      if (message.getState() == 0) {
        results.add(message);
      }
    }

    return results;
  }

  public boolean isPassiveOn() {
    return (passiveState == 1) ? true : false;
  }

  /**
   * Applies only when the id equals the open chat. For example, with currentChatId "a1",
   * setPassiveState("a1", 1) turns passive on, while "b2" is ignored.
   */
  public void setPassiveState(String contactLanrorixId, int state) {
    if ((null == contactLanrorixId) || (contactLanrorixId.isEmpty())) {
      return;
    }
    if ((null != currentChatId) && (!currentChatId.isEmpty())) {
      if (currentChatId.equals(contactLanrorixId))
        passiveState = state;
    }
  }

  public void markAsRead(String clientMsgId, int readState) {
    int index = indexOfMessage(clientMsgId);
    if (index == -1) {
      return;
    }

    ChatMessage message = messageMap.get(clientMsgId);
    if (null == message) {
      return;
    }
    // When the read state is unchanged, returns before any database write. Otherwise the change is
    // stored in memory and then persisted through updateReadState, whose result is logged.
    if (message.getReadState() == readState) {
      return;
    }
    message.setReadState(readState);
    messages.set(index, message);
    messageMap.put(clientMsgId, message);
    LogUtils.info("StreamMessageMgr", "update read state success:" + FriendDatabase.getInstance().updateReadState(message.getClientId(), message.getReadState()) + " readState:" + message.getReadState() + " localMsgId:" + message.getClientId());
  }

  /**
   * Clears the messages, the map and the chat and playback fields, ready for the next openChat.
   */
  public void reset() {
    messages.clear();
    messageMap.clear();

    currentChatId = "";
    contactName = "";
    currentIndex = -1;
    playStatus = 0;
    queryMode = 2;
    peerId = "";
    lastAccessTime = 0;
    imListener = null;
    passiveState = 0;
    activeState = 0;
  }

  /**
   * The instance is created by class initialization the first time getInstance touches this
   * holder, and only once.
   */
  private static class SingletonHolder {
    private static StreamMessageManager instance = new StreamMessageManager();
  }

  public static StreamMessageManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Private, so getInstance is the only way to obtain the manager.
   */
  private StreamMessageManager() {
  }
}
