/*
 * Per-row data that the rows attach to views as a tag. It pairs a message with its list position,
 * a text line limit, padding, and whether an avatar is shown.
 */
package me.mz.lanrorix.chatting.model;

import me.mz.lanrorix.chatting.MZMessage;

public class RowData {
    public int position;

    public boolean showAvatar;
    public MZMessage message;
    public int limit;
    public int padding;
    /**
     * create leaves padding at 0 and showAvatar false; createWithExtras sets all five fields.
     */
    public static RowData create(MZMessage message, int maxTextLines, int index) {
        RowData data=new RowData();
        data.position=index;
        data.limit=maxTextLines;
        data.message=message;
        return data;
    }
    public static RowData createWithExtras(MZMessage message, int maxTextLines, int index,int padding,boolean showAvatar) {
        RowData data=new RowData();
        data.position=index;
        data.limit=maxTextLines;
        data.padding=padding;
        data.message=message;
        data.showAvatar=showAvatar;
        return data;
    }
}
