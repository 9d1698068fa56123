/*
 * Orders chat messages by creation time, earliest first, and is used to sort the message manager's
 * list.
 */
package me.mz.lanrorix.pushstream;

import java.util.Comparator;

import me.mz.net.im.ChatMessage;

class MessageTimeComparator implements Comparator {
    final StreamMessageManager manager;

    MessageTimeComparator(StreamMessageManager streammessagemanager) {
        manager = streammessagemanager;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByTime((ChatMessage)obj, (ChatMessage)obj1);
    }

    public int compareByTime(ChatMessage chatmessage, ChatMessage chatmessage1) {
        // Both create times go through Long.valueOf and are compared as longs. For example, 100
        // against 250 gives -1, 250 against 100 gives 1, and equal times give 0.
        return Long.valueOf(chatmessage.getCreateTime()).longValue() <= Long.valueOf(chatmessage1.getCreateTime()).longValue() ? Long.valueOf(chatmessage.getCreateTime()).longValue() != Long.valueOf(chatmessage1.getCreateTime()).longValue() ? -1 : 0 : 1;
    }
}
