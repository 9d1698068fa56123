/*
 * Holds the views of one chat row, found once by id so later binding avoids repeated lookups.
 * Subclasses extend bindViews with views for each message type and overwrite viewType with a code
 * for the message kind and side.
 */
package me.mz.lanrorix.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dev.widget.imageView.RoundedImageView;

import me.mz.lanrorix.R;

public class ChatViewHolder {
    protected int viewType;
    protected View itemView;
    protected TextView timeView;
    protected TextView userNameView;
    protected CheckBox checkBox;
    protected View maskView;
    protected ImageView stateView;
    protected ProgressBar progressBar;
    protected RoundedImageView avatarView;

    /**
     * viewType starts as the constructor value, and each subclass bind replaces it.
     */
    public ChatViewHolder(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Must run before any getter or subclass lazy lookup, since those read itemView. progressBar,
     * userNameView, checkBox and maskView stay null here unless a subclass fills them.
     */
    public void bindViews(View itemView) {
        this.itemView = itemView;
        this.timeView = (TextView) itemView.findViewById(R.id.chatting_time_tv);
        this.avatarView = (RoundedImageView) itemView.findViewById(R.id.chatting_avatar_iv);
        this.stateView = (ImageView) itemView.findViewById(R.id.chatting_state_iv);
    }

    public View getItemView() {
        return itemView;
    }

    public int getViewType() {
        return viewType;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public RoundedImageView getAvatarView() {
        return avatarView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public ImageView getStateView() {
        return stateView;
    }
}
