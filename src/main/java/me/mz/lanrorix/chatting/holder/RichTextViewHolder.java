/*
 * Binds a rich-text chat row with an icon, a preview text, and the same location text and
 * container as the location row. The side flag chooses viewType and whether the upload views are
 * looked up.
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

public class RichTextViewHolder extends ChatViewHolder {

    public View contentArea;
    public RelativeLayout locationContainer;

    public TextView previewText;
    public ImageView richIcon;
    public EmojiconTextView locationText;

    public RichTextViewHolder(int viewType) {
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
        richIcon = (ImageView) view.findViewById(R.id.iv_rich);
        previewText = (TextView) view.findViewById(R.id.tv_pre_content);
        // Left rows get viewType 15 and right rows get 14. Only right rows find the state icon and
        // the upload progress bar.
        if (isLeft) {
            viewType = 15;
        } else {
            stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            viewType = 14;
        }
        return this;
    }

    /**
     * Finds uploading_pb on the item view when no progress bar was bound, so left rows can still
     * get one if the layout contains it. The found view is kept for later calls.
     */
    @Override
    public ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) getItemView().findViewById(R.id.uploading_pb);
        }
        return progressBar;
    }
}
