/*
 * Binds outgoing image messages into recycled chat list rows and shows how strongly each was
 * blurred. bindContent reads the size and blur flag from the imgInfo JSON, shows the thumbnail,
 * and loads the big image from an http uri or a local file through a SentImageLoadListener. Each
 * listener registers itself in sBoundListeners when built, and each of its displays first checks
 * that it is still the view's newest listener, so one left behind by a recycled row does not set
 * the view. The listener shows an unblurred or blurred copy, caches local results by uri plus blur
 * level, and hands remote originals to SaveSentImageTask.
 */
package me.mz.lanrorix.chatting.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MessageChatActivity;
import me.mz.lanrorix.cache.CacheManager;
import me.mz.lanrorix.cache.DiskCache;
import me.mz.lanrorix.chatting.MZImageMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.chatting.holder.ChatViewHolder;
import me.mz.lanrorix.chatting.holder.ImageViewHolder;
import me.mz.lanrorix.chatting.view.ChattingItemContainer;
import me.mz.lanrorix.event.PairHolder;
import me.mz.lanrorix.utils.AppDirectories;
import me.mz.lanrorix.utils.BitmapLoader;
import me.mz.lanrorix.utils.BitmapUtils;
import me.mz.lanrorix.utils.DisplayUtils;
import me.mz.lanrorix.utils.FastBlurUtil;
import me.mz.lanrorix.utils.WorkerThread;

import com.dev.tools.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.WeakHashMap;

public class SentImageRow extends BaseChattingRow {

    // The listener most recently bound to each image view; older listeners leave the view alone.
    private static final WeakHashMap<ImageView, SentImageLoadListener> sBoundListeners =
            new WeakHashMap<ImageView, SentImageLoadListener>();


    public SentImageRow(int contentType) {
        super(contentType);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        // Reuses the view only when its holder's type matches; otherwise inflates the
        // outgoing-picture layout and binds the holder with false, where the received row passes
        // true.
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).getViewType() != contentType) {
            convertView = new ChattingItemContainer(inflater, R.layout.chatting_item_to_picture);

            ImageViewHolder holder = new ImageViewHolder(contentType);
            convertView.setTag(holder.bind(convertView, false));
        }
        return convertView;
    }

    @Override
    public void bindContent(Context context, ChatViewHolder holder,
                            MZMessage message, int position) {
        MZImageMessage imageMessage = (MZImageMessage) message;


        message.getIsRead();

        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // Removing the entry first means a load started for this view's previous message fails
        // isBound and cannot overwrite the new image.
        sBoundListeners.remove(viewHolder.imageView);
        // level is read from the message, not from imgInfo, and drives both the blur and the
        // indicators.
        int level = imageMessage.getBlurLevel();
        String imgInfo = imageMessage.getImgInfo();
        int imageWidth = 0;
        int imageHeight = 0;

        // 聊天界面 图片消息 发送用于区分普通图片还是模糊图片 key
        boolean blurEnabled = true;
        // imgInfo must hold imageWidth and imageHeight; if either is missing getInt throws, the
        // later keys are skipped and blurEnabled stays true.
        try {
            JSONObject jsonObject = new JSONObject(imgInfo);
            imageWidth = jsonObject.getInt("imageWidth");
            imageHeight = jsonObject.getInt("imageHeight");
            blurEnabled = jsonObject.optBoolean("isBlurImageMsg", true);
            // The resulting flag is true unless isNormalImageMessage is set to true.
            blurEnabled = !jsonObject.optBoolean("isNormalImageMessage", false);
        } catch (JSONException e) {
        }

        LogUtils.d("BaseChattingRow", "ImageTxRow thumail:" + imageMessage.getThumbImgPath() + " bigImgPath:" + imageMessage.getBigImgPath());
        // A null or empty thumbnail path clears the view; a thumbnail with no big image path is
        // shown as is.
        if (imageMessage.getThumbImgPath() != null && !imageMessage.getThumbImgPath().isEmpty()) {

            String thumailPath = imageMessage.getThumbImgPath();
            LogUtils.d("BaseChattingRow", "ImageTxRow thumail:" + thumailPath);

            Bitmap thumbnailBitmap = BitmapLoader.loadBitmap(thumailPath, 2.0f);

            if (imageMessage.getBigImgPath() != null) {

                // Any uri starting with "http" loads remotely, and the listener's http branch
                // later saves it.
                if (imageMessage.getBigImgPath().startsWith("http")) {


                    DisplayImageOptions defaultOptions = BitmapUtils.getDisplayOptionsBuilder()
                            .showImageOnLoading(new BitmapDrawable(thumbnailBitmap))
                            .build();


                    ImageLoader.getInstance().loadImage(imageMessage.getBigImgPath(), defaultOptions,
                            new SentImageLoadListener(viewHolder.imageView, imageMessage.getBlurLevel(), imageMessage.getSenderId(), imageMessage.getMsgId(), blurEnabled));


                } else {
                    String path = imageMessage.getBigImgPath();
                    if (path.startsWith("/")) {
                        path = "file://" + imageMessage.getBigImgPath();
                    } else {
                        path = "file://" + AppDirectories.getImageDirectory() + "/" + imageMessage.getBigImgPath();
                    }

                    DisplayImageOptions defaultOptions = BitmapUtils.getDisplayOptionsBuilder()
                            .showImageOnLoading(new BitmapDrawable(thumbnailBitmap))
                            .build();
                    // Building the listener registers it for this view, so it becomes the only one
                    // allowed to set the view.
                    ImageLoader.getInstance().loadImage(path, defaultOptions,
                            new SentImageLoadListener(viewHolder.imageView, imageMessage.getBlurLevel(), imageMessage.getSenderId(), imageMessage.getMsgId(), blurEnabled));
                }


            } else {
                viewHolder.imageView.setImageBitmap(thumbnailBitmap);
            }


        } else {
            viewHolder.imageView.setImageBitmap(null);
        }


        // Row data, the adapter's click listener and send status are bound on every path, after
        // the image load has started; context must be a MessageChatActivity.
        RowData rowData = RowData.create(message, 3, position);
        View.OnClickListener clickListener = ((MessageChatActivity) context).getChatListAdapter()
                .getClickListener();
        viewHolder.imageView.setTag(rowData);
        viewHolder.imageView.setOnClickListener(clickListener);

        bindSendStatus(position, viewHolder, message, clickListener);
        viewHolder.imageView.setLongClickable(true);
        viewHolder.gifView.setVisibility(View.GONE);
        LogUtils.d("BaseChattingRow", "ImageTXRow imgInfo:" + imgInfo);
        LogUtils.d("BaseChattingRow", "ImageTxRow img width :" + imageWidth + " bmpHeight:" + imageHeight);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.imageView
                .getLayoutParams();
        // Width is 100dp and height follows the aspect ratio up to 135dp, beyond which it is
        // capped and center-cropped; e.g. if 100dp is 300px, a 600x900 image wants 450px but the
        // cap is 405px, so it gets 405px. Nothing here, the blur indicators included, is updated
        // when either size is 0.
        if (imageWidth != 0 && imageHeight != 0) {
            int maxHeight = 0;
            int maxWidth = DisplayUtils.dipToPixel(context, 100);
            viewHolder.imageView.setMinimumWidth(maxWidth);
            lp.width = maxWidth;
            maxHeight = (imageHeight * maxWidth) / imageWidth;
            int maxF = DisplayUtils.dipToPixel(context, 135);
            if (maxHeight > maxF) {
                maxHeight = maxF;
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageWidth != 0) {

                viewHolder.imageView.setMinimumHeight(maxHeight);
                lp.height = maxHeight;
            } else {
                viewHolder.imageView.setMinimumHeight(maxWidth);
                lp.height = maxWidth;
            }
            viewHolder.imageView.invalidate();
            viewHolder.imageView.setLayoutParams(lp);

            // 显示模糊的程度

            viewHolder.lightView1.setVisibility(View.GONE);
            viewHolder.lightView2.setVisibility(View.GONE);
            viewHolder.lightView3.setVisibility(View.GONE);
            viewHolder.lightView4.setVisibility(View.GONE);
            viewHolder.lightView5.setVisibility(View.GONE);

            LogUtils.d("BaseChattingRow", "ImageTxRow blur level:" + level);

            // All five indicators are hidden first, then the first level of them are shown; e.g.
            // level 3 shows lights 1 to 3, and a level outside 1 to 5 leaves all hidden.
            if (level == 1) {
                viewHolder.lightView1.setVisibility(View.VISIBLE);
            } else if (level == 2) {
                viewHolder.lightView1.setVisibility(View.VISIBLE);
                viewHolder.lightView2.setVisibility(View.VISIBLE);
            } else if (level == 3) {
                viewHolder.lightView1.setVisibility(View.VISIBLE);
                viewHolder.lightView2.setVisibility(View.VISIBLE);
                viewHolder.lightView3.setVisibility(View.VISIBLE);
            } else if (level == 4) {
                viewHolder.lightView1.setVisibility(View.VISIBLE);
                viewHolder.lightView2.setVisibility(View.VISIBLE);
                viewHolder.lightView3.setVisibility(View.VISIBLE);
                viewHolder.lightView4.setVisibility(View.VISIBLE);
            } else if (level == 5) {
                viewHolder.lightView1.setVisibility(View.VISIBLE);
                viewHolder.lightView2.setVisibility(View.VISIBLE);
                viewHolder.lightView3.setVisibility(View.VISIBLE);
                viewHolder.lightView4.setVisibility(View.VISIBLE);
                viewHolder.lightView5.setVisibility(View.VISIBLE);
            }
            LogUtils.d("BaseChattingRow", "ImageTxRow ");
        }
    }


    /**
     * Tracks one image load for a sent message and sets the view only while isBound() holds.
     */
    class SentImageLoadListener extends SimpleImageLoadingListener {

        final int blurLevel;
        final String senderId;
        final String msgId;
        final boolean blurEnabled;

        private ImageView imageView;


        public SentImageLoadListener(ImageView imageView, int blurLevel, String senderId, String msgId, boolean blurEnabled) {
            this.imageView = imageView;
            this.blurLevel = blurLevel;
            this.senderId = senderId;
            this.msgId = msgId;
            this.blurEnabled = blurEnabled;
            // Registering in the constructor replaces any earlier listener for the same view,
            // which is what makes older ones fail isBound.
            sBoundListeners.put(imageView, this);
        }

        private boolean isBound() {
            // Identity comparison: a new listener for the same message still counts as a different
            // binding.
            return sBoundListeners.get(imageView) == this;

        }


        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            Log.d("BaseChattingRow", "loading started");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            Log.d("BaseChattingRow", "loading failed");
            super.onLoadingFailed(imageUri, view, failReason);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            Bitmap blurBitmap = null;

            Log.d("BaseChattingRow", "loading complete imageUri:" + imageUri + " blurLevel:" + blurLevel);
            // Remote images are blurred in memory, shown if still bound, and saved to disk whether
            // or not the view was rebound.
            if (imageUri.startsWith("http")) {
                blurBitmap = BitmapUtils.copy(loadedImage);

                long startTime = System.currentTimeMillis();
                // Blur strength is 100 - 20 * level, e.g. 40 at level 3.
                Bitmap dstBitmap = FastBlurUtil.blur(blurBitmap, 100 - 20 * blurLevel, false);
                long endTime = System.currentTimeMillis();
                Log.d("BaseChattingRow", "doBlur consumeTime:" + (endTime - startTime));

                if (!isBound()) {
                    Log.d("BaseChattingRow", "image view rebound, skip display");
                } else if (!blurEnabled) {
                    imageView.setImageBitmap(blurBitmap);
                } else if (blurLevel == 5) {
                    imageView.setImageBitmap(blurBitmap);
                } else {
                    imageView.setImageBitmap(dstBitmap);
                }


                // Saves the original as the big image and the unblurred copy as the thumbnail.
                SaveSentImageTask saveTask = new SaveSentImageTask(this, imageUri, loadedImage, blurBitmap);
                WorkerThread.getInstance().post(saveTask);


            } else {
                String cacheKey = imageUri + blurLevel;
                Bitmap blurBitmap2 = CacheManager.getInstance().getBitmap(cacheKey);
                if (blurBitmap2 == null) {


                    DiskCache diskCache = CacheManager.getInstance().getDiskCache();
                    // With no disk cache the bitmap is built inline; it is cached and the
                    // PairHolder event posted even when the view has been rebound.
                    if (diskCache == null) {
                        blurBitmap = BitmapUtils.copy(loadedImage);
                        int level = 100 - 20 * blurLevel;

                        Bitmap dstBitmap = null;

                        if (!blurEnabled) {

                            dstBitmap = blurBitmap;

                        } else if (blurLevel == 5) {
                            dstBitmap = blurBitmap;

                        } else {
                            dstBitmap = FastBlurUtil.blur(blurBitmap, level, false);
                        }

                        if (imageView != null && dstBitmap != null && isBound()) {
                            imageView.setImageBitmap(dstBitmap);
                        }
                        CacheManager.getInstance().putBitmap(cacheKey, dstBitmap);
                        EventBus.getDefault().post(new PairHolder(senderId, msgId));


                    } else {


                        // 在memory缓存里没找到 去diskLruCache里找
                        BitmapLoadTask cachedImageTask = new BitmapLoadTask(this, cacheKey, imageUri);
                        // BitmapLoadTask gets this listener, the cache key and the uri on the
                        // worker thread; this method does not set the view on this path.
                        WorkerThread.getInstance().post(cachedImageTask);

                    }


                } else {
                    // A memory hit is shown without copying or blurring again.
                    if (imageView != null && blurBitmap2 != null && isBound()) {
                        imageView.setImageBitmap(blurBitmap2);
                    }
                }

            }

            // Passes blurBitmap, which stays null on the memory-hit and disk-task paths.
            super.onLoadingComplete(imageUri, view, blurBitmap);

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            Log.d("BaseChattingRow", "loading cancel");
            super.onLoadingCancelled(imageUri, view);
        }
    }
}
