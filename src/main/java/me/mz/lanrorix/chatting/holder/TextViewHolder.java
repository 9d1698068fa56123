package me.mz.lanrorix.chatting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.base.EmojiconTextView;

/**
 * Binds a plain text chat row with an emoji-capable content view. The getters fall back to a
 * lookup on the item view when a field was not bound.
 */
public class TextViewHolder extends ChatViewHolder {

    public View contentArea;
    private EmojiconTextView contentText;

    public TextViewHolder(int viewType) {
        super(viewType);
    }

    public ChatViewHolder bind(View view, boolean isLeft) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        contentText = (EmojiconTextView) view.findViewById(R.id.chatting_content_itv);
        maskView = view.findViewById(R.id.chatting_maskview);
        contentArea = view.findViewById(R.id.chatting_content_area);

        // Left rows take viewType 7 and skip the upload views. Right rows take 8.
        if (isLeft) {
            viewType = 7;
        } else {
            stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            viewType = 8;
        }
        return this;
    }

    /**
     * Returns the cached content view, finding it by id on the item view only while it is still
     * null. bind must have set itemView first.
     */
    public EmojiconTextView getContentText() {

        if (contentText == null) {
            contentText = (EmojiconTextView) getItemView().findViewById(R.id.chatting_content_itv);
        }
        return contentText;
    }

    /**
     * Uses the same lazy lookup for the upload progress bar, which bind leaves unset on left rows.
     */
    @Override
    public ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) getItemView().findViewById(R.id.uploading_pb);
        }
        return progressBar;
    }
}
