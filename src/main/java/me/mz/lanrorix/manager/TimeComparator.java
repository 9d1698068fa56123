/*
 * Raw Comparator ordering MZMessage objects by ascending getCreateTime; ChatMessageManager sorts
 * its list with it.
 */
package me.mz.lanrorix.manager;

import java.util.Comparator;

import me.mz.lanrorix.chatting.MZMessage;

class TimeComparator implements Comparator
{
    public int compareCreateTime(MZMessage lhs, MZMessage rhs) {
        // Example: create times 100 and 200 give −1, so 100 sorts first; equal times give 0.
        return lhs.getCreateTime() > rhs.getCreateTime() ? 1 : lhs.getCreateTime() == rhs.getCreateTime() ? 0 : -1;
    }

    final ChatMessageManager owner;

    TimeComparator(ChatMessageManager messagemanager) {

        super();
        owner = messagemanager;
    }

    @Override
    public int compare(Object obj, Object anotherObj) {
        return compareCreateTime((MZMessage)obj, (MZMessage)anotherObj);
    }
}
