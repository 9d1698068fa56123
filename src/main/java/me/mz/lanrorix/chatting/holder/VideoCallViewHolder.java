/*
 * Binds a video call record row whose text sits in a plain TextView, with viewType 16 for the left
 * side and 17 for the right.
 */
package me.mz.lanrorix.chatting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class VideoCallViewHolder extends ChatViewHolder {

    public View contentArea;
    private TextView contentText;

    public VideoCallViewHolder(int viewType) {
        super(viewType);
    }

    /**
     * Only right rows look up the state icon and the upload progress bar. Left rows keep the state
     * icon set by bindViews.
     */
    public ChatViewHolder bind(View view, boolean isLeft) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        contentText = (TextView) view.findViewById(R.id.chatting_content_itv);
        maskView = view.findViewById(R.id.chatting_maskview);
        contentArea = view.findViewById(R.id.chatting_content_area);

        if (isLeft) {
            viewType = 16;
        } else {
            stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            viewType = 17;
        }
        return this;
    }

    /**
     * Returns the content text, finding it again by id on the item view if it is null.
     */
    public TextView getContentText() {

        if (contentText == null) {
            contentText = (TextView) getItemView().findViewById(R.id.chatting_content_itv);
        }
        return contentText;
    }

}
