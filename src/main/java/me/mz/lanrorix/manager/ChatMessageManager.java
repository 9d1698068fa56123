/*
 * Process-wide cache of one chat conversation, kept in three linked structures: a list in
 * creation-time order, a map from the "senderId#msgId" key to each message, and a map from
 * blur-image message ids to the image message naming them. loadConversation fills all three from
 * MessageDao, addMessage appends live messages of the current conversation, and the update methods
 * change a message found by sender and id in both list and map. clear() resets everything and
 * should run before switching conversations, since loadConversation adds to the maps without
 * emptying them.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import com.dev.tools.util.LogUtils;
import me.mz.lanrorix.application.AppSession;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZImageMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.database.MessageDao;

public class ChatMessageManager {

    /**
     * The holder class delays building the singleton until getInstance first runs; JVM class
     * initialisation creates it once.
     */
    private static class ChatHolder {
        private static ChatMessageManager instance = new ChatMessageManager();
    }
    private String conversationId;
    private ArrayList<MZMessage> messages = new ArrayList<MZMessage>();
    private Map<String, MZMessage> messagesById = new HashMap<String, MZMessage>();
    /**
     * Key is the id from getMessageIdForBlurImage; value is the image message carrying it.
     */
    private Map<String, MZMessage> blurMessages = new HashMap<String, MZMessage>();
    /**
     * Newest own image message with blur level 5 whose tips are not yet shown; only
     * loadConversation sets it.
     */
    private MZImageMessage blurImageMessage = null;
    private Comparator<MZMessage> timeComparator = new TimeComparator(this);
    private ChatMessageManager() {

    }

    public static ChatMessageManager getInstance() {
        return ChatHolder.instance;
    }

    /**
     * 清空聊天数据
     */
    public void clear() {
        conversationId = "";
        messages.clear();
        messagesById.clear();
        blurMessages.clear();
        blurImageMessage = null;
    }

    public void loadConversation(String convId) {
        if (convId == null || convId.isEmpty())
            return;

        conversationId = convId;
        // The DAO's list replaces the field, so lists handed out by earlier getMessages calls stay
        // as they were.
        messages = MessageDao.getInstance().getMessages(convId);
        // Sorting first means a later match for blurImageMessage overwrites an earlier one,
        // leaving the newest qualifying message.
        if (messages != null && messages.size() > 0)
            Collections.sort(messages, timeComparator);
        if (messages != null && messages.size() > 0) {
            for (MZMessage message : messages) {
                messagesById.put(keyOf(message), message);
                // Types are compared by ECMessage.Type ordinal, so the stored msgType must use
                // that numbering.
                if (message.getMsgType() == ECMessage.Type.IMAGE.ordinal()) {
                    String blurMessageId = ((MZImageMessage) message).getMessageIdForBlurImage();
                    LogUtils.log("ChatMgr", "blurMessageId:" + blurMessageId);
                    if (blurMessageId != null && !blurMessageId.isEmpty())
                        blurMessages.put(blurMessageId, message);

                    if (((MZImageMessage) message).getBlurLevel() == 5
                            && !((MZImageMessage) message).isBlurTipsShowed()
                            && message.getSenderId().equals(AppSession.getInstance().getUserId())) {
                        blurImageMessage = (MZImageMessage) message;
                    }
                }

            }
        }
    }

    public MZImageMessage getBlurImageMessage() {
        return blurImageMessage;
    }

    public ArrayList<MZMessage> getSortedMessages() {
        Collections.sort(messages, timeComparator);
        return messages;
    }

    public void setConversationId(String convId) {
        conversationId = convId;
    }

    public ArrayList<MZMessage> getMessages() {
        return messages;
    }

    public void addMessage(MZMessage msg) {
        // Messages of another conversation, or arriving before a conversation id is set, are
        // dropped; appended ones are not re-sorted until getSortedMessages.
        if (messages != null && conversationId != null && !conversationId.isEmpty()
                && conversationId.equals(msg.getConversationId())) {
            messages.add(msg);
            messagesById.put(keyOf(msg), msg);
            indexBlurImage(msg);
        }
    }

    public void indexBlurImage(MZMessage msg) {
        if (msg != null && msg.getMsgType() == ECMessage.Type.IMAGE.ordinal()) {
            String blurMessageId = ((MZImageMessage) msg).getMessageIdForBlurImage();
            if (blurMessageId != null && !blurMessageId.isEmpty())
                blurMessages.put(blurMessageId, msg);
        }
    }

    public boolean updateState(String msgId, String senderId, int state) {
        int pos = indexOf(senderId, msgId);
        // Both the list position and the map entry must exist; if either is missing nothing
        // changes and false is returned.
        MZMessage message = messagesById.get(senderId + "#" + msgId);
        if (message == null || pos == -1)
            return false;
        message.setState(state);
        // Writing back the same object keeps list and map pointing at one instance.
        messages.set(pos, message);
        messagesById.put(keyOf(message), message);
        return true;
    }

    public boolean setMessage(int pos, MZMessage msg) {
        // pos must be a valid index or List.set throws; the map entry under the new message's key
        // is overwritten.
        messages.set(pos, msg);
        messagesById.put(keyOf(msg), msg);
        return true;
    }

    public boolean updateImagePaths(String senderId, String msgId, String previewPath, String bigPath) {
        int pos = indexOf(senderId, msgId);
        // The cast expects an image message. A map hit updates the paths even when the message is
        // absent from the list (pos −1).
        MZImageMessage message = (MZImageMessage) messagesById.get(senderId + "#" + msgId);
        if (message == null)
            return false;
        message.setThumbImgPath(previewPath);
        message.setBigImgPath(bigPath);
        // The big image path also becomes the local file path.
        message.setLocalFilePath(bigPath);
        if (pos != -1)
            messages.set(pos, message);
        messagesById.put(keyOf(message), message);
        return true;
    }

    public int indexOf(String senderId, String msgId) {
        // Linear scan; a null sender or id returns −1, as does an empty list.
        for (int i = 0, size = messages.size(); i < size; i++) {
            if (senderId == null || msgId == null)
                return -1;
            if (senderId.equals(messages.get(i).getSenderId())
                    && msgId.equals(messages.get(i).getMsgId()))
                return i;
        }
        return -1;
    }

    public MZMessage getMessage(int pos) {
        if (pos < 0 || pos >= messages.size())
            return null;
        return messages.get(pos);
    }

    /**
     * Example: sender "u1" and message "m9" give "u1#m9"; updateState and updateImagePaths build
     * the same key by hand, so the format must stay in step.
     */
    public static String keyOf(MZMessage msg) {
        return msg.getSenderId() + "#" + msg.getMsgId();
    }

}
