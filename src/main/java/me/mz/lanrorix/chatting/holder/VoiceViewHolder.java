/*
 * Binds and refreshes voice message rows. bind finds the voice views and prepares their frame
 * animations, adding a loading animation on the left and a sending progress bar and background on
 * the right. bindVoiceMessage then sets each row's visibility, text, width and background from the
 * adapter's selected position and the message state. getVoiceBubbleWidth turns a duration into a
 * bubble width in dp.
 */
package me.mz.lanrorix.chatting.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZVoiceMessage;
import me.mz.lanrorix.chatting.model.RowData;
import me.mz.lanrorix.chatting.view.CCPAnimImageView;
import me.mz.lanrorix.utils.DensityUtils;

public class VoiceViewHolder extends ChatViewHolder {

    public TextView contentText;
    public TextView voiceSendingBg;
    public CCPAnimImageView voiceAnimView;
    public FrameLayout voiceContentLayout;
    public CCPAnimImageView voiceLoadingView;
    public ProgressBar voiceSendingProgress;
    public TextView voicePlayAnimText;

    public VoiceViewHolder(int viewType) {
        super(viewType);
    }

    public ChatViewHolder bind(View view, boolean isLeft) {
        super.bindViews(view);
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        userNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        voicePlayAnimText = (TextView) view.findViewById(R.id.chatting_voice_play_anim_tv);
        checkBox = (CheckBox) view.findViewById(R.id.chatting_checkbox);
        maskView = view.findViewById(R.id.chatting_maskview);
        stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
        contentText = (TextView) view.findViewById(R.id.chatting_content_itv);
        voiceContentLayout = (FrameLayout) view.findViewById(R.id.chatting_voice_play_content);
        voiceAnimView = (CCPAnimImageView) view.findViewById(R.id.chatting_voice_anim);
        voiceAnimView.initAnimation();
        // Left rows get viewType 5 and the loading animation view. Right rows get 6 with the
        // sending progress, the upload progress bar and the sending background. So bind sets only
        // one of voiceLoadingView and voiceSendingBg.
        if (isLeft) {
            viewType = 5;
            voiceAnimView.setVoiceFrom(true);
            voiceLoadingView = (CCPAnimImageView) view.findViewById(R.id.chatting_voice_loading);
            voiceLoadingView.setVoiceFrom(true);
            voiceLoadingView.initAnimation();
        } else {
            voiceSendingProgress = (ProgressBar) view.findViewById(R.id.chatting_voice_sending);
            progressBar = (ProgressBar) view.findViewById(R.id.uploading_pb);
            voiceSendingBg = (TextView) view.findViewById(R.id.chatting_voice_sending_bg);
            voiceAnimView.setVoiceFrom(false);
            viewType = 6;
        }
        return this;
    }

    /**
     * Always hides the state icon and applies contentHide to the duration text and the play
     * layout. It applies loadingShow to the left loading view or the right sending background,
     * depending on isLeft, so the holder must have been bound on that side.
     */
    private static void updateVisibility(VoiceViewHolder voiceViewHolder, int loadingShow, int contentHide, boolean isLeft) {
        voiceViewHolder.stateView.setVisibility(View.GONE);
        voiceViewHolder.contentText.setVisibility(contentHide);
        voiceViewHolder.voiceContentLayout.setVisibility(contentHide);
        if (isLeft) {
            voiceViewHolder.voiceLoadingView.setVisibility(loadingShow);
        } else {
            voiceViewHolder.voiceSendingBg.setVisibility(loadingShow);
        }
    }

    /**
     * Returns quietly on a null holder. atMessage is used as the RowData extra, as the side flag
     * for updateVisibility and to choose the bubble background.
     */
    public static void bindVoiceMessage(VoiceViewHolder viewHolder, MZVoiceMessage message, int position, MessageChatActivity mContext,
                                        boolean atMessage) {
        if (viewHolder == null) {
            return;
        }
        int duration = message.getDuration();
        // Clamps the duration to at least 1, so a value of 0 or below displays as 1 and the width
        // lookup gives the minimum of 80 dp.
        duration = duration < 1 ? 1 : duration;
        viewHolder.voiceAnimView.setVisibility(View.GONE);
        // Tags the clickable text with a RowData built from the message, the position and this
        // holder's viewType, then attaches the adapter's shared click listener.
        RowData rowData = RowData.createWithExtras(message, 2, position, viewHolder.viewType,
                atMessage);
        viewHolder.voicePlayAnimText.setTag(rowData);
        viewHolder.voicePlayAnimText.setOnClickListener(mContext.getChatListAdapter()
                .getClickListener());
        viewHolder.voicePlayAnimText.setLongClickable(true);


        // the row currently being played shows the running animation
        if (mContext.getChatListAdapter().selectedPosition == position) {
            updateVisibility(viewHolder, View.GONE, View.VISIBLE, atMessage);
            viewHolder.voiceAnimView.setVisibility(View.VISIBLE);
            viewHolder.voiceAnimView.startVoiceAnimation();
            // The animation view and the clickable text get the same width, converted from dp to
            // pixels, so the bubble grows with the duration. A duration of 5 gives 107 dp.
            viewHolder.voiceAnimView.setWidth(DensityUtils.dpToPx(
                    mContext, getVoiceBubbleWidth(duration)));
            viewHolder.contentText.setTextColor(Color.parseColor("#7390A0"));
            viewHolder.contentText.setShadowLayer(2, 1.2f, 1.2f, Color.parseColor("#ffffffff"));
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(mContext.getString(R.string.fmt_time_length,
                    duration));
            viewHolder.voicePlayAnimText.setWidth(DensityUtils.dpToPx(
                    mContext, getVoiceBubbleWidth(duration)));
        } else {
            viewHolder.voiceAnimView.stopVoiceAnimation();
            viewHolder.voiceAnimView.setVisibility(View.GONE);
            // getState returns an int, which is matched against the enum ordinals. A successful
            // message shows its duration text and a width based on the duration, like the playing
            // row but without the animation.
            if (ECMessage.MessageStatus.SUCCESS.ordinal() == message
                    .getState()) {
                viewHolder.contentText.setTextColor(Color.parseColor("#7390A0"));
                viewHolder.contentText.setShadowLayer(2, 1.2f, 1.2f, Color.parseColor("#ffffffff"));
                viewHolder.contentText.setVisibility(View.VISIBLE);
                viewHolder.contentText.setText(mContext.getString(R.string.fmt_time_length,
                        duration));
                viewHolder.voiceAnimView
                        .setWidth(DensityUtils.dpToPx(mContext,
                                getVoiceBubbleWidth(duration)));
                viewHolder.voicePlayAnimText.setWidth(DensityUtils.dpToPx(
                        mContext, getVoiceBubbleWidth(duration)));
                updateVisibility(viewHolder, View.GONE, View.VISIBLE, atMessage);
            } else {
                // Clears the shadow used by the other styles. A failed message keeps only the play
                // layout visible, and any other state shows the loading or sending indicator and
                // hides the content.
                viewHolder.contentText.setShadowLayer(0, 0, 0, 0);
                if (ECMessage.MessageStatus.FAILED.ordinal() == message
                        .getState()) {
                    updateVisibility(viewHolder, View.GONE, View.VISIBLE, atMessage);
                    viewHolder.contentText.setVisibility(View.GONE);
                } else {
                    updateVisibility(viewHolder, View.VISIBLE, View.GONE, atMessage);
                }
                // Rows that did not succeed use a fixed width of 80, which goes straight to
                // setWidth without passing through dpToPx.
                viewHolder.voiceAnimView.setWidth(80);
                viewHolder.voicePlayAnimText.setWidth(80);
            }
            // The bubble background is set only on rows that are not playing: chatto_bg when
            // atMessage is false and chatfrom_bg when it is true.
            if (!atMessage) {
                viewHolder.voiceAnimView
                        .setBackgroundResource(R.drawable.chatto_bg);
                viewHolder.voicePlayAnimText
                        .setBackgroundResource(R.drawable.chatto_bg);
            } else {
                viewHolder.voiceAnimView
                        .setBackgroundResource(R.drawable.chatfrom_bg);
                viewHolder.voicePlayAnimText
                        .setBackgroundResource(R.drawable.chatfrom_bg);
            }
            viewHolder.contentText.setBackgroundColor(0);
        }
    }

    /**
     * Up to 2 gives 80. From 3 to 9 the width adds 9 for each unit over 2, so 5 gives 107. From 10
     * to 59 it is (len/10+7)*9+80 with integer division, so 25 gives 161 and 59 gives 188. At 60
     * or more it stays at 204.
     */
    public static int getVoiceBubbleWidth(int len) {
        int wid = 80;
        if (len <= 2) {
            wid = 80;
        } else if (len < 10) {
            wid = (len - 2) * 9 + 80;
        } else if (len < 60) {
            wid = (len / 10 + 7) * 9 + 80;
        } else {
            wid = 204;
        }
        return wid;
    }

}
