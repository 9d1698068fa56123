/*
 * Binds a location chat row, holding the emoji-capable location text and its container. Right-side
 * rows also get a state icon and an upload progress bar.
 */
package me.mz.lanrorix.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.base.EmojiconTextView;

public class LocationViewHolder extends ChatViewHolder {

    public EmojiconTextView locationText;
    public View contentArea;
    public RelativeLayout locationContainer;

    public LocationViewHolder(int viewType) {
        super(viewType);
    }

    public ChatViewHolder bind(View view, boolean isLeft) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        locationText = (EmojiconTextView) view.findViewById(R.id.tv_location);
        checkBox = (CheckBox) view.findViewById(R.id.chatting_checkbox);
        maskView = view.findViewById(R.id.chatting_maskview);
        contentArea = view.findViewById(R.id.chatting_content_area);
        locationContainer = (RelativeLayout) view.findViewById(R.id.re_location);
        // Left rows use viewType 10. Right rows look up the state icon again after bindViews has
        // set it, find the progress bar, and use 11.
        if (isLeft) {
            viewType = 10;
        } else {
            stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            viewType = 11;
        }
        return this;
    }

    /**
     * Falls back to a lookup on the item view when progressBar was never set, as on left rows, and
     * caches the result. bind must have run first, or getItemView returns null.
     */
    @Override
    public ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) getItemView().findViewById(R.id.uploading_pb);
        }
        return progressBar;
    }
}
