package me.mz.lanrorix.pushstream;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.DurationFormatter;
import me.mz.net.im.ChatMessage;

import com.dev.tools.util.DisplayUtils;
import com.dev.tools.util.LogUtils;
import me.mz.lanrorix.view.drawable.LoadingDrawable;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter holding a list of chat messages to serve to a RecyclerView.
 */
public class GalleryAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * Read by index from ItemClickListener and both animator listeners, using the position captured
   * at bind time. A null list counts as empty.
   */
  List<ChatMessage> items;
  private LayoutInflater inflater;
  /**
   * Click listeners are attached only if this is non-null when a row is bound, so it must be set
   * before binding.
   */
  ItemClickCallback itemClickCallback;
  private DisplayImageOptions.Builder imageOptions;


  public interface ItemClickCallback {
    void onItemClick(View view, int p);
  }


  public GalleryAdapter(Context context, List<ChatMessage> data) {
    inflater = LayoutInflater.from(context);
    items = data;
    this.context = context;
    // The builder is kept and reused: every bind configures it further and builds a new options
    // object from it. RGB_565 decodes at 2 bytes per pixel instead of 4.
    imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
            .considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
  }

  /**
   * Only swaps the reference; the RecyclerView is not notified.
   */
  public void setItems(List<ChatMessage> items) {
    this.items = items;
  }

  /**
   * Writes only when the state differs. The ChatMessage is changed in place, and the view is not
   * refreshed here.
   */
  public void updateReadState(String localMsgId, int readState) {
    int index = indexOfMessage(localMsgId);
    if (index != -1) {
      ChatMessage message = findMessage(localMsgId);
      if (message != null) {
        if (message.getReadState() == readState) {
          return;
        } else {
          message.setReadState(readState);
          items.set(index, message);
        }
      }
    }
  }

  /**
   * Linear scan on client id that returns the first match. A null id or a null list gives null.
   */
  public ChatMessage findMessage(String localMsgId) {
    if (items != null) {
      int size = items.size();
      for (int i=0; i<size; i++) {
        if (localMsgId != null && localMsgId.equals(items.get(i).getClientId())) {
          return items.get(i);
        }
      }
    } else {
      return null;
    }

    return null;
  }

  /**
   * Same scan as findMessage, but returns the index. Gives -1 for a null id, a null list or no
   * match.
   */
  public int indexOfMessage(String localMsgId) {
    if (items != null) {
      int size = items.size();
      for (int i=0; i<size; i++) {
        if (localMsgId != null && localMsgId.equals(items.get(i).getClientId())) {
          return i;
        }
      }
    } else {
      return -1;
    }
    return -1;
  }

  /**
   * There is a single view type, so viewType is not used.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return createVideoViewHolder(parent, viewType);
  }

  public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_friend_video_info, parent, false);
    VideoViewHolder holder = new VideoViewHolder(view);
    holder.gifView = (GifImageView) view.findViewById(R.id.gifview_video);
    ViewGroup.LayoutParams layoutParams = holder.gifView.getLayoutParams();
    // The thumbnail is 2/7 of the screen width, using integer math with the multiplication first.
    // For example, 1080 px gives 2160 / 7 = 308.
    layoutParams.width = 2 * DisplayUtils.getScreenWidth(context) / 7;
    holder.gifView.setLayoutParams(layoutParams);
    holder.timeText = (TextView) view.findViewById(R.id.txt_time);
    holder.playButton = (ImageView) view.findViewById(R.id.img_play);
    holder.pauseLayout = (RelativeLayout) view.findViewById(R.id.rlayout_pause);
    holder.resendText = (TextView) view.findViewById(R.id.txt_resend);
    holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    holder.unreadBadge = (ImageView) view.findViewById(R.id.img_unread);
    return holder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates VideoViewHolder.
    bindVideoViewHolder((VideoViewHolder) holder, position);
  }

  public void bindVideoViewHolder(final VideoViewHolder holder, final int position) {
    if (itemClickCallback != null) {
      // The position is fixed at bind time, so rows must be rebound after items shift for clicks
      // to report the current index.
      holder.itemView.setOnClickListener(new ItemClickListener(this,holder,position));
    }

    // Holders are recycled, so the placeholder goes in first. Otherwise the previous row's image
    // would show until loading finishes.
    holder.gifView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_drak_three));
    String url = items.get(position).getPic();
    if (url.startsWith("http://")) {
    }
    LogUtils.info("GalleryAdapter","PIC:" + items.get(position).getPic());

    // The placeholder resources are set on the shared builder before building, so each call gets
    // options carrying them.
    ImageLoader.getInstance().displayImage(url, holder.gifView,
            imageOptions.showImageOnFail(R.drawable.bg_drak_three).showImageForEmptyUri(R.drawable.bg_drak_three).build());
    // Reset every overlay to hidden first, because holders are recycled. The branches below only
    // switch things on.
    holder.pauseLayout.setVisibility(View.GONE);
    holder.resendText.setVisibility(View.GONE);
    holder.unreadBadge.setVisibility(View.GONE);
    hideLoading(holder.progressBar);

    // The play/pause overlay appears only on the row the manager is playing. Status 1 shows the
    // pause icon and 2 the play icon; any other status leaves the icon unchanged.
    if (position == StreamMessageManager.getInstance().getCurrentIndex()) {
      LogUtils.info("GalleryAdapter", "current play postion:" + position + " current play status:" + StreamMessageManager.getInstance().getPlayStatus());
      holder.pauseLayout.setVisibility(View.VISIBLE);
      holder.playButton.setVisibility(View.VISIBLE);
      if (StreamMessageManager.getInstance().getPlayStatus() == 1) {
        holder.playButton.setImageResource(R.mipmap.pause);
      } else if (StreamMessageManager.getInstance().getPlayStatus() == 2) {
        holder.playButton.setImageResource(R.mipmap.play);
      }
    }

    // Type 2 rows show their send state after the play overlay and can override it. State 2 means
    // failed with resend, 0 means sending with a spinner, 1 means sent.
    if (items.get(position).getType() == 2) {
      // 发送失败
      if (items.get(position).getState() == 2) {
        holder.pauseLayout.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.playButton.setImageResource(R.mipmap.send_failed);
        holder.resendText.setVisibility(View.VISIBLE);
      } else if (items.get(position).getState() == 0) { // 正在发送消息
        holder.pauseLayout.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.GONE);
        holder.resendText.setVisibility(View.GONE);
        showLoading(holder.progressBar);
      } else if (items.get(position).getState() == 1) { // 发送成功
        int sendSuccess = items.get(position).getSendSuccess();
        LogUtils.info("GalleryAdapter", "firSendSuccess:" + sendSuccess);
        if (sendSuccess == 1) { // 刚发送成功
          LogUtils.info("GalleryAdapter", "display playmessage");
          holder.pauseLayout.setVisibility(View.VISIBLE);
          holder.playButton.setVisibility(View.VISIBLE);
          holder.playButton.setImageResource(R.mipmap.send_success);
          // A sendSuccess of 1 marks a row that has just been sent. The success icon fades out
          // over 1000 ms, and the listener then hides the overlay.
          holder.playButton.animate().alpha(0).setDuration(1000).setListener(new SendSuccessAnimatorListener(this,holder,position)).start();
          // The manager's flag is cleared right away, so binding this row again during the fade
          // does not start a second animation.
          StreamMessageManager.getInstance().updateSendState(items.get(position).getClientId(), 0);
        }
      } else if (items.get(position).getState() == 4) {

      } else {
        holder.playButton.setVisibility(View.GONE);
      }
    } else {
      // For other types, only the just-sent case is shown. Failed and sending states get no
      // overlay.
      if (items.get(position).getState() == 1) { // 发送成功
        int sendSuccess = items.get(position).getSendSuccess();
        LogUtils.info("GalleryAdapter", "firSendSuccess:" + sendSuccess);
        if (sendSuccess == 1) { // 刚发送成功
          LogUtils.info("GalleryAdapter", "display playmessage");
          holder.pauseLayout.setVisibility(View.VISIBLE);
          holder.playButton.setVisibility(View.VISIBLE);
          holder.playButton.setImageResource(R.mipmap.send_success);
          holder.playButton.animate().alpha(0).setDuration(1000).setListener(new FallbackSendSuccessAnimatorListener(this,holder,position)).start();

          StreamMessageManager.getInstance().updateSendState(items.get(position).getClientId(), 0);
        }
      }
    }

    // 未读的，且不是我发送的
    if (items.get(position).getReadState() == 0 && !items.get(position)
            .isSentByMe()) {
      // The badge shows only for unread messages from others; it was hidden earlier for every
      // other case.
      holder.unreadBadge.setVisibility(View.VISIBLE);
    }
    // createTime must be a numeric string. Long.valueOf throws NumberFormatException otherwise.
    holder.timeText.setText(DurationFormatter.format(Long.valueOf(items.get(position).getCreateTime()
    ), false));
  }

  @Override public int getItemCount() {
    // A null list is treated as empty.
    return (null != items ? items.size() : 0);
  }

  public class VideoViewHolder extends RecyclerView.ViewHolder {
    GifImageView gifView;
    TextView timeText;
    ImageView playButton;
    RelativeLayout pauseLayout;
    TextView resendText;
    ProgressBar progressBar;
    ImageView unreadBadge;
    public VideoViewHolder(View view) {
      super(view);

    }
  }

  public void setItemClickListener(ItemClickCallback itemClickCallback) {
    this.itemClickCallback = itemClickCallback;
  }

  public void showLoading(ProgressBar progressBar) {
    // Removes any previous drawable before installing a new one.
    hideLoading(progressBar);
    LoadingDrawable d = new LoadingDrawable();
    // Bounds are 80x80 px, and the colour is opaque white in ARGB.
    d.setBounds(0, 0, 80, 80);
    d.setColor(0xFFFFFFFF);
    progressBar.setIndeterminateDrawable(d);
    progressBar.setVisibility(View.VISIBLE);
  }


  public void hideLoading(ProgressBar progressBar) {
    progressBar.setVisibility(View.GONE);
    // With the drawable cleared, showLoading always sets up a fresh one.
    progressBar.setIndeterminateDrawable(null);
  }
}
