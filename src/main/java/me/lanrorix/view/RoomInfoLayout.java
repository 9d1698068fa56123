package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mz.net.api.model.RoomListInfo;

/**
 * Info strip of one mic-room member, laid over that member's video tile: name, favor count,
 * friend state and the actions kick / mic off / watch (reported with the member's uid).
 */
public class RoomInfoLayout extends LinearLayout {

    /** Number of seats in use, which sets the strip's width like the tiles of the room. */
    public enum State { ONE, TWO, THREE, FOUR, FIVE }

    public interface ActionListener {
        void onKickUser(int userId);

        void onMicOff(int userId);

        void onWatchLive(int targetUserId);
    }

    ActionListener listener;
    RoomListInfo roomInfo;
    int uid;
    private int roomCreateId;
    private String favorNumbers = "0";
    private String friendState = "";
    private final TextView nameView;
    private final TextView favorView;
    private final TextView friendView;

    public RoomInfoLayout(Context context, State state) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = addText(new RoomInfoFirstClickListener(this));
        favorView = addText(null);
        friendView = addText(null);
        addText(new RoomInfoSecondClickListener(this)).setText("\u2716");
        addText(new RoomInfoThirdClickListener(this)).setText("\u25B6");
        applyState(state);
    }

    private TextView addText(OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setPadding(8, 4, 8, 4);
        tv.setSingleLine(true);
        if (click != null) {
            tv.setOnClickListener(click);
        }
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** Full screen width while one other member is there, half width from two on. */
    public RoomInfoLayout applyState(State state) {
        int width = getResources().getDisplayMetrics().widthPixels;
        if (state != State.ONE && state != State.TWO) {
            width /= 2;
        }
        setLayoutParams(new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setRoomCreateId(int roomCreateId) {
        this.roomCreateId = roomCreateId;
        refresh();
    }

    public void setData(RoomListInfo info) {
        roomInfo = info;
        if (info.getFavorNumbers() != null) {
            favorNumbers = info.getFavorNumbers();
        }
        refresh();
    }

    public void setFavorNumbers(String favorNumbers) {
        this.favorNumbers = favorNumbers;
        refresh();
    }

    /** The member became a friend. */
    public void update() {
        friendState = "\u597D\u53CB";
        refresh();
    }

    /** A friend request was sent to the member. */
    public void onFriendAdded() {
        friendState = "\u5DF2\u7533\u8BF7";
        refresh();
    }

    /** The member is no friend (any more). */
    public void reset() {
        friendState = "";
        refresh();
    }

    public void refresh() {
        String name = roomInfo != null && roomInfo.getNick() != null ? roomInfo.getNick() : String.valueOf(uid);
        nameView.setText(uid == roomCreateId ? "\u2605" + name : name);
        favorView.setText("\u2764" + favorNumbers);
        friendView.setText(friendState);
    }
}
