/*
 * Shows a list of videos, each playing muted and looping in its row's VideoView. A row belonging
 * to the current session user shows an own-layout with like count, ranking and a share area. Every
 * other row shows a heart button, a like count and how long ago the video was made. Clicks reach
 * the listener through LivingVideoSelfClickListener and HeartClickListener. VideoPreparedListener
 * and VideoCompletionListener handle playback events. setVideoViewVisible acts on the most
 * recently bound row and sets the visibility used by later binds.
 */
package me.mz.lanrorix.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dev.tools.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.view.drawable.LoadingDrawable;
import me.mz.net.api.model.SmartVideo;

public class LivingVideoAdapter extends BaseAdapter
{
    private ArrayList<SmartVideo> videoList;
    /**
     * Read during every getView call, so rows bound after setVideoViewVisible(false) also start
     * hidden and suspended.
     */
    private boolean videoVisible;
    /**
     * Holds the holder from the last getView call, which is not necessarily the row on screen. It
     * stays null until the first bind, so setVideoViewVisible affects no row before then.
     */
    private ViewHolder currentHolder;

    LivingVideoListener listener;

    public LivingVideoAdapter()
    {
        videoList = new ArrayList<>();
        videoVisible = true;
    }

    @Override
    public int getCount()
    {
        return videoList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids shift when removeItem deletes an earlier entry.
        return position;
    }

    public void addItem(SmartVideo video)
    {
        videoList.add(video);
        notifyDataSetChanged();
    }

    public void addItems(Collection<SmartVideo> videos)
    {
        if (isEmpty())
            videoList.addAll(videos);
        else
            videoList.addAll(videos);

        notifyDataSetChanged();
    }

    public void removeItem(int position)
    {
        // Out-of-range positions, including negative ones, are ignored, with no change and no
        // refresh.
        if (position > -1 && position < videoList.size())
        {
            videoList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LogUtils.log("LivingVideoAdapter", "getView");
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_living_video, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.normalLayout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_share_selfvideo);
            holder.ownLayout = (RelativeLayout) convertView.findViewById(R.id.own_layout);
            holder.ownHeartLikeNumber = (TextView) convertView.findViewById(R.id.own_heart_like_number);
            holder.ownData = (TextView) convertView.findViewById(R.id.own_data);
            holder.videoView = (VideoView) convertView.findViewById(R.id.video_view);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            // Each new row gets its own 80x80 white LoadingDrawable as the progress spinner. The
            // spinner stays visible until VideoPreparedListener hides it.
            LoadingDrawable background = new LoadingDrawable();
            background.setBounds(0, 0, 80, 80);
            background.setColor(Color.WHITE);
            holder.progressBar.setIndeterminateDrawable(background);
            holder.heartLikeView = (ImageView) convertView.findViewById(R.id.heart_like);
            holder.heartLikeNumber = (TextView) convertView.findViewById(R.id.heart_like_number);
            holder.beforeTimeView = (TextView) convertView.findViewById(R.id.before_time);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        SmartVideo smartVideo = (SmartVideo) getItem(position);
        // A null like count is shown as 0.
        int likeCount = smartVideo.getNum() == null ? 0 : smartVideo.getNum();
        // Compares the session user id with the video's owner id. If getUserId returns null, this
        // call throws.
        if (AppSession.getInstance().getUserId().equals(smartVideo.getLanrorixId()))
        {
            holder.normalLayout.setVisibility(View.GONE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.ownLayout.setVisibility(View.VISIBLE);
            holder.ownHeartLikeNumber.setText(parent.getResources().
                    getString(R.string.living_video_own_heart_like_number, likeCount));
            // A null ranking becomes 0, shown as "0.0" because the value is a double.
            double ranking = smartVideo.getRankingPercent() == null ? 0 : smartVideo.getRankingPercent();
            holder.ownData.setText("打败了" + ranking + "%的小自拍");
            holder.shareLayout.setOnClickListener(new LivingVideoSelfClickListener(this));
        }
        else
        {
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.shareLayout.setVisibility(View.GONE);
            holder.ownLayout.setVisibility(View.GONE);
            holder.heartLikeNumber.setText(parent.getResources().
                    getString(R.string.living_video_heart_like_number, likeCount));
            long startTime = smartVideo.getCurrentTime();
            long endTime = smartVideo.getCreateTime();
            // The difference in milliseconds is split into whole hours and the remaining minutes.
            // For example, 5,400,000 ms gives hour 1 and minute 30. Anything under an hour uses
            // the minutes-only string.
            long beforeTime = startTime - endTime;
            int hour = (int) (beforeTime / 1000 / 60 / 60);
            int minute = (int) (beforeTime / 1000 / 60 % 60);
            if (hour > 0)
            {
                holder.beforeTimeView.setText(parent.getResources().
                        getString(R.string.living_video_before_time_2, hour, minute));
            }
            else
            {
                holder.beforeTimeView.setText(parent.getResources().
                        getString(R.string.living_video_before_time_1, minute));
            }
            // A new heart listener is set on every bind, so a recycled view does not keep the
            // previous row's listener.
            holder.heartLikeView.setOnClickListener(new HeartClickListener(this));
        }
        String videoPath = smartVideo.getVideoUrl();
        // Playback is started right away. The prepared and completion listeners are attached
        // afterwards and replace those from the view's previous binding.
        holder.videoView.setVideoURI(Uri.parse(videoPath));
        holder.videoView.start();
        holder.videoView.setOnPreparedListener(new VideoPreparedListener(this, holder));
        holder.videoView.setOnCompletionListener(new VideoCompletionListener(this, holder, videoPath));
        // Each bind overwrites this, so only the last row bound is reached by setVideoViewVisible.
        currentHolder = holder;
        if (videoVisible)
        {
            holder.videoView.setVisibility(View.VISIBLE);
        }
        else
        {
            LogUtils.log("LivingVideoAdapter", "isVideoVisible false set videoview invisible");
            holder.videoView.suspend();
            // Suspending releases the player as well as hiding the view.
            holder.videoView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setListener(LivingVideoListener listener)
    {
        this.listener = listener;
    }

    /**
     * Updates the stored flag for later binds and applies it at once to the last bound row.
     * Showing the view again does not restart playback here.
     */
    public void setVideoViewVisible(boolean visible)
    {
        LogUtils.log("LivingVideoAdapter", "setVideoViewVisible:" + visible);
        videoVisible = visible;
        if (null != currentHolder){
            if (visible)
            {
                currentHolder.videoView.setVisibility(View.VISIBLE);
            }
            else
            {
                currentHolder.videoView.suspend();
                currentHolder.videoView.setVisibility(View.GONE);
            }
        }
    }

    public interface LivingVideoListener
    {
        void onSelfVideoClick();

        void onHeartClick();
    }

    static class ViewHolder
    {
        RelativeLayout normalLayout;
        VideoView videoView;
        ImageView imageView;
        ProgressBar progressBar;
        RelativeLayout shareLayout;
        ImageView heartLikeView;
        TextView heartLikeNumber;
        TextView beforeTimeView;
        RelativeLayout ownLayout;
        TextView ownHeartLikeNumber;
        TextView ownData;

        private ViewHolder() {}
    }
}
