/*
 * Shows chat messages in a ListView. Each message is drawn by a row model chosen from its
 * length-limit bucket and from whether the current session user sent it. The row models are
 * registered once in rowTypes under numeric ids and looked up through a ChattingRowType key
 * string. getView decides whether to show a time tip above the message, lets the row create or
 * reuse its view and holder, then styles the time view and asks the row to bind the message. The
 * data list is owned by the adapter and filled by copying.
 */
package me.mz.lanrorix.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.chatting.ChattingClickListener;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.MessageLengthLimit;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.model.BaseChattingRow;
import me.mz.lanrorix.chatting.model.ChattingRow;
import me.mz.lanrorix.chatting.model.ChattingRowType;
import me.mz.lanrorix.chatting.model.FileFromRow;
import me.mz.lanrorix.chatting.model.FileToRow;
import me.mz.lanrorix.chatting.model.FromRow;
import me.mz.lanrorix.chatting.model.LocationRxRow;
import me.mz.lanrorix.chatting.model.LocationTxRow;
import me.mz.lanrorix.chatting.model.ReceivedImageRow;
import me.mz.lanrorix.chatting.model.RichTextRxRow;
import me.mz.lanrorix.chatting.model.RichTextTxRow;
import me.mz.lanrorix.chatting.model.SentImageRow;
import me.mz.lanrorix.chatting.model.TextFromRow;
import me.mz.lanrorix.chatting.model.TextRxRow;
import me.mz.lanrorix.chatting.model.TextToRow;
import me.mz.lanrorix.chatting.model.ToRow;
import me.mz.lanrorix.chatting.model.VideoCallRxRow;
import me.mz.lanrorix.chatting.model.VideoCallTxRow;
import me.mz.lanrorix.chatting.model.VoiceRxRow;
import me.mz.lanrorix.chatting.model.VoiceToRow;
import me.mz.lanrorix.utils.DurationFormatter;

import com.dev.tools.utils.LogUtils;

public class MessageChatListAdapter extends BaseAdapter {
    private Context context;
    protected View.OnClickListener clickListener;
    /**
     * Maps a ChattingRowType id to the single row model instance that draws every message of that
     * kind.
     */
    private HashMap<Integer, ChattingRow> rowTypes = new HashMap();
    private ArrayList<MZMessage> data = new ArrayList();

    /**
     * Ids of messages that always show a time tip, whatever their gap to the previous message.
     */
    private ArrayList<String> timeTipIds;
    private int smallPadding;
    private int littlePadding;
    /**
     * One-element array holding the white text color applied to visible time tips.
     */
    private ColorStateList[] textColors;
    public int selectedPosition = -1;

    public MessageChatListAdapter(Context context) {
        this(context, null);
    }

    public MessageChatListAdapter(Context context, ArrayList<MZMessage> list) {
        this.context = context;
        // Rows are registered first, so rowTypes is complete before any getView can look it up.
        registerRows();

        if (null != list) {
            data.addAll(list);
        }
        timeTipIds = new ArrayList<String>();
        smallPadding = context.getResources().getDimensionPixelSize(R.dimen.SmallestPadding);
        littlePadding = context.getResources().getDimensionPixelSize(R.dimen.LittlePadding);
        textColors = new ColorStateList[1];
        textColors[0] = context.getResources().getColorStateList(R.color.white);

        // context must be a MessageChatActivity, or this cast throws during construction.
        clickListener = new ChattingClickListener((MessageChatActivity) context, null);
    }

    public void setMessages(ArrayList<MZMessage> list) {
        // Both paths clear the adapter's own list; a non-null list is copied in, so later changes
        // to the caller's list do not affect it.
        if (list == null) {
            data.clear();
            return;
        }
        data.clear();
        data.addAll(list);
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        // An empty list gives null at any position; otherwise an out-of-range position throws.
        return data.size() == 0 ? null : this.data.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MZMessage mzMessage = (MZMessage) getItem(position);
        if (mzMessage == null) {
            return null;
        }

        boolean showTime = false;
        // The first message always shows its time. A later one shows it when its id is in
        // timeTipIds or it is at least 300000 ms (5 minutes) newer than the message above. For
        // example, a message at 1300000 following one at 1000000 has a gap of exactly 300000, so
        // the time is shown.
        if (position == 0) {
            showTime = true;
        } else {
            if (timeTipIds.contains(mzMessage.getMsgId()) || (mzMessage.getCreateTime() - ((MZMessage) getItem(position - 1)).getCreateTime() >= 5 * 60 * 1000)) {
                showTime = true;
            } else {
                showTime = false;
            }
        }
        // getSenderId must not be null, because equals is called on it.
        boolean isSelf = mzMessage.getSenderId().equals(AppSession.getInstance().getUserId()) ? true : false;
        BaseChattingRow row = getRowModel(MessageLengthLimit.maxLengthFor(mzMessage.getMsgType()), isSelf);
        convertView = row.createView(LayoutInflater.from(this.context), convertView);
        // The row's createView is relied on to leave a ChatViewHolder in the view's tag.
        ChatViewHolder chatViewHolder = (ChatViewHolder) convertView.getTag();
        if (showTime) {
            chatViewHolder.getTimeView().setVisibility(View.VISIBLE);
            chatViewHolder.getTimeView().setBackgroundResource(R.mipmap.chat_tips_bg);
            chatViewHolder.getTimeView().setText(DurationFormatter.format(mzMessage.getCreateTime(), 3).trim());
            chatViewHolder.getTimeView().setTextColor(this.textColors[0]);
            chatViewHolder.getTimeView().setPadding(littlePadding, smallPadding, littlePadding, smallPadding);
        } else {
            chatViewHolder.getTimeView().setVisibility(View.GONE);
            // Clearing the background keeps a recycled view from still showing the tip background
            // after it is hidden.
            chatViewHolder.getTimeView().setBackgroundResource(0);
        }
        row.bindView(context, chatViewHolder, mzMessage, position);
        return convertView;
    }

    /**
     * The key is "C", then the body type, then "T" for self or "R" for others; body type 2 from
     * the user gives "C2T". fromValue turns that key into a ChattingRowType, and its id selects
     * the row in rowTypes.
     */
    public BaseChattingRow getRowModel(int bodyType, boolean self) {
        StringBuilder builder = new StringBuilder();
        builder.append("C").append(bodyType);
        if (self)
            builder.append("T");
        else
            builder.append("R");
        LogUtils.debug("ChattingListAdapter", "builder.toString() = " + builder.toString());
        ChattingRowType typeValue = ChattingRowType.fromValue(builder.toString());
        LogUtils.debug("ChattingListAdapter", "fromValue = " + typeValue);
        return (BaseChattingRow) this.rowTypes.get(typeValue.getId());
    }

    void registerRows() {
        // Each row is constructed with the same number it is stored under; the ids run 1 to 8 and
        // then 10 to 18.
        rowTypes.put(1, new ReceivedImageRow(1));
        rowTypes.put(2, new SentImageRow(2));

        rowTypes.put(3, new FileFromRow(3));
        rowTypes.put(4, new FileToRow(4));

        rowTypes.put(5, new VoiceRxRow(5));
        rowTypes.put(6, new VoiceToRow(6));

        rowTypes.put(7, new TextFromRow(7));
        rowTypes.put(8, new TextToRow(8));
        rowTypes.put(10, new LocationRxRow(10));
        rowTypes.put(11, new LocationTxRow(11));
        rowTypes.put(12, new FromRow(12));

        rowTypes.put(13, new ToRow(13));
        rowTypes.put(14, new RichTextTxRow(14));
        rowTypes.put(15, new RichTextRxRow(15));

        rowTypes.put(16, new VideoCallRxRow(16));
        rowTypes.put(17, new VideoCallTxRow(17));

        rowTypes.put(18, new TextRxRow(18));
    }

    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position reports itself as disabled, so the list does not treat rows as
        // selectable; clicks are left to the views inside each row.
        return false;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
