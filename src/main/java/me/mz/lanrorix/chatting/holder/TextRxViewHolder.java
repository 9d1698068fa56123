/*
 * Binds a text chat row whose root is a LinearLayout. Its content text and root layout are
 * private, and no getter exposes them.
 */
package me.mz.lanrorix.chatting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.chatting.base.EmojiconTextView;

public class TextRxViewHolder extends ChatViewHolder {

    private TextView contentText;
    private LinearLayout rootLayout;

    public TextRxViewHolder(int viewType) {
        super(viewType);
    }

    /**
     * The content view is cast to EmojiconTextView, so the layout must supply that type or the
     * cast throws.
     */
    public ChatViewHolder bind(View view, boolean isLeft) {
        super.bindViews(view);
        rootLayout = (LinearLayout) view.findViewById(R.id.llayout_chatting_item_from_root_view);
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        maskView = view.findViewById(R.id.chatting_maskview);
        contentText = (EmojiconTextView) view.findViewById(R.id.chatting_content_itv);
        maskView = view.findViewById(R.id.chatting_maskview);
        // viewType is 18 for either side. Only right rows look up the state icon and the upload
        // progress bar.
        if (isLeft) {
            viewType = 18;
        } else {
            stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            viewType = 18;
        }
        return this;
    }

}
