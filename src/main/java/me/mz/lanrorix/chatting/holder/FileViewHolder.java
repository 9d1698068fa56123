/*
 * Binds a file or video chat row. It reuses the base lookups, adds the text, video thumbnail, play
 * button and size views, and records which side the row is on through viewType.
 */
package me.mz.lanrorix.chatting.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class FileViewHolder extends ChatViewHolder {

    public TextView contentText;
    public FrameLayout videoContainer;
    public ImageView videoThumb;
    public Button playButton;
    public TextView fileSizeView;

    public FileViewHolder(int viewType) {
        super(viewType);
    }

    /**
     * Returns this so callers can bind and store the holder in one step. findViewById yields null
     * for any id missing from the inflated layout.
     */
    public ChatViewHolder bind(View view, boolean isLeft) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        checkBox = (CheckBox) view.findViewById(R.id.chatting_checkbox);
        maskView = view.findViewById(R.id.chatting_maskview);
        stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
        contentText = (TextView) view.findViewById(R.id.chatting_content_itv);
        videoThumb = (ImageView) view.findViewById(R.id.iv_file_mp4);
        videoContainer = (FrameLayout) view.findViewById(R.id.fl_chatting_video);
        playButton = (Button) view.findViewById(R.id.btn_play_video);
        fileSizeView = (TextView) view.findViewById(R.id.tv_filesize);
        // Left rows get viewType 3 and no progress bar. Right rows look up the upload progress bar
        // and get 4.
        if (isLeft) {
            viewType = 3;
        } else {
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            viewType = 4;
        }
        return this;
    }

}
