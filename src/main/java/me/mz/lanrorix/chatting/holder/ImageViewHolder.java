/*
 * Binds an image chat row, including a GIF view, a content mask and an uploading overlay. The side
 * flag picks a download or an upload progress bar and sets viewType to 1 for the left side or 2
 * for the right.
 */
package me.mz.lanrorix.chatting.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class ImageViewHolder extends ChatViewHolder {

    public ImageView imageView;
    public TextView uploadingText;
    public ImageView maskImageView;
    public ImageView gifView;
    public View uploadingView;
    public ImageView lightView1;
    public ImageView lightView2;
    public ImageView lightView3;
    public ImageView lightView4;
    public ImageView lightView5;



    public ImageViewHolder(int viewType) {
        super(viewType);
    }

    /**
     * Calls the base bindViews first so itemView, the avatar and the state views are set before
     * the image lookups.
     */
    public ChatViewHolder bind(View view, boolean isLeft) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        imageView = (ImageView) view.findViewById(R.id.chatting_content_iv);
        checkBox = (CheckBox) view.findViewById(R.id.chatting_checkbox);
        maskView = view.findViewById(R.id.chatting_maskview);
        uploadingView = view.findViewById(R.id.uploading_view);
        gifView = (ImageView) view.findViewById(R.id.img_gif);
        // Both branches fill progressBar, but from different ids: downloading_pb on the left and
        // uploading_pb on the right.
        if (isLeft) {
            userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
            progressBar = (ProgressBar) view.findViewById(R.id.downloading_pb);

            viewType = 1;
        } else {
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            uploadingText = (TextView) view.findViewById(R.id.uploading_tv);

            userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);




            // The five light views and the uploading text are only looked up on the right side. On
            // left rows these fields keep whatever they held before, which is null for a fresh
            // holder.
            lightView1=(ImageView) view.findViewById(R.id.img_light_1);
            lightView2=(ImageView) view.findViewById(R.id.img_light_2);
            lightView3=(ImageView) view.findViewById(R.id.img_light_3);
            lightView4=(ImageView) view.findViewById(R.id.img_light_4);
            lightView5=(ImageView) view.findViewById(R.id.img_light_5);


            viewType = 2;
        }

        // The mask image is looked up after the branch, so rows on either side get it.
        maskImageView = (ImageView) view.findViewById(R.id.chatting_content_mask_iv);

        return this;
    }
}
