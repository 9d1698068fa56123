/*
 * Binds incoming image messages into recycled chat list rows. bindContent resets the reused image
 * view, sizes it from the width and height in the message's imgInfo JSON, and starts a load:
 * remote "http:" images go straight to ImageLoader.displayImage, while local ones load the
 * thumbnail file through a ReceivedImageLoadListener. The static boundListeners map ties each
 * image view to the listener whose result it currently expects, so a late callback for a rebound
 * row is ignored. The listener gets its bitmap from the memory cache, by blurring inline, or by
 * handing off to LoadCachedImageTask when a disk cache exists.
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
import me.mz.lanrorix.utils.BitmapLoader;
import me.mz.lanrorix.utils.BitmapUtils;
import me.mz.lanrorix.utils.DisplayUtils;
import me.mz.lanrorix.utils.FastBlurUtil;
import me.mz.lanrorix.utils.WorkerThread;

import com.dev.tools.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

public class ReceivedImageRow extends BaseChattingRow {

    // The listener whose result the image view currently expects, per recycled image view.
    private static final Map<ImageView, ReceivedImageLoadListener> boundListeners = new WeakHashMap<>();

    public ReceivedImageRow(int type) {
        super(type);
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        // A recycled view is reused only when its holder's view type matches this row's content
        // type; otherwise a fresh container is inflated with the incoming-picture layout and its
        // holder attached as the tag.
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).getViewType() != contentType) {

            convertView = new ChattingItemContainer(inflater, R.layout.chatting_item_from_picture);

            ImageViewHolder holder = new ImageViewHolder(contentType);
            convertView.setTag(holder.bind(convertView, true));


        }
        return convertView;
    }

    @Override
    public void bindContent(Context context, ChatViewHolder holder,
                            final MZMessage message, final int position) {

        final MZImageMessage mzMessage = (MZImageMessage) message;

        mzMessage.getIsRead();

        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // Row data built from the message and position becomes the image view's tag; the click
        // listener comes from the activity's chat list adapter, so context must be a
        // MessageChatActivity.
        RowData rowData = RowData.create(message, 3, position);
        View.OnClickListener clickListener = ((MessageChatActivity) context).getChatListAdapter()
                .getClickListener();
        viewHolder.imageView.setTag(rowData);
        viewHolder.imageView.setOnClickListener(clickListener);
        // Unregistering the old listener, cancelling any pending display and clearing the image
        // keep a recycled view from showing or receiving the previous message's picture.
        boundListeners.remove(viewHolder.imageView);
        ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
        viewHolder.imageView.setImageResource(0);
        viewHolder.imageView.invalidate();
        viewHolder.imageView.setLongClickable(true);
        String imgInfo = mzMessage.getImgInfo();


        int imageWidth = 0;
        int imageHeight = 0;

        // Missing or malformed imgInfo leaves both sizes at 0, which skips the sizing block below.
        if (imgInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(imgInfo);
                if (jsonObject.has("imageWidth")) {
                    imageWidth = jsonObject.getInt("imageWidth");
                }
                if (jsonObject.has("imageHeight")) {
                    imageHeight = jsonObject.getInt("imageHeight");
                }

            } catch (JSONException e) {
            }

        }
        if (mzMessage.getThumbImgPath() != null) {

            String thumailPath = mzMessage.getThumbImgPath();
            Log.d("BaseChattingRow", "message bigImgPath:" + mzMessage.getBigImgPath());
            Log.d("BaseChattingRow", "message localFilePath:" + mzMessage.getLocalFilePath());
            Bitmap thumbnailBitmap = BitmapLoader.loadBitmap(thumailPath, 2.0f);

            // Shows the thumbnail while the local load runs.
            DisplayImageOptions defaultOptions = BitmapUtils.getDisplayOptionsBuilder()
                    .showImageOnLoading(new BitmapDrawable(thumbnailBitmap))
                    .build();
            // Used only for remote images: launcher icon as placeholder and failure image, cached
            // in memory and on disk, decoded as RGB_565.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            if (mzMessage.getBigImgPath() != null) {
                // Only a path starting with "http:" is displayed directly; ImageLoader drives that
                // view itself and no listener is registered for it.
                if (mzMessage.getBigImgPath().startsWith("http:")) {
                    ImageLoader.getInstance().displayImage(mzMessage.getBigImgPath(), viewHolder.imageView, options);
                } else {
                    String path = "file://" + mzMessage.getThumbImgPath();
                    //接收端缩略图
                    ReceivedImageLoadListener listener = new ReceivedImageLoadListener(viewHolder.imageView, mzMessage.getSenderId(), mzMessage.getMsgId(), mzMessage.getBlurLevel(), false);
                    // Registered before loadImage so setBitmap accepts this listener's result.
                    boundListeners.put(viewHolder.imageView, listener);
                    ImageLoader.getInstance().loadImage(path, defaultOptions, listener);
                }

            }


        }
        viewHolder.gifView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // Width is fixed at 100dp and height keeps the aspect ratio, capped at 230dp with center
        // crop; e.g. if 100dp is 300px, a 600x900 image gets 450px, while 600x1500 wants 750px and
        // is cut to 690px. When either size is 0 the layout params are left unchanged.
        if (imageWidth != 0 && imageHeight != 0) {
            int maxHeight = 0;
            int maxWidth = DisplayUtils.dipToPixel(context, 100);
            viewHolder.imageView.setMinimumWidth(maxWidth);
            lp.width = maxWidth;
            maxHeight = (imageHeight * maxWidth) / imageWidth;
            int maxF = DisplayUtils.dipToPixel(context, 230);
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
            viewHolder.imageView.setLayoutParams(lp);
        }

    }


    /**
     * Receives the result of one local load and routes it to its image view only while it is still
     * the bound listener.
     */
    class ReceivedImageLoadListener extends SimpleImageLoadingListener {


        /**
         * senderId and msgId identify the message for PairHolder events and for
         * SaveReceivedImageTask's path updates; blurLevel and blurEnabled choose which bitmap is
         * shown.
         */
        final String senderId;
        final String msgId;
        final int blurLevel;
        final boolean blurEnabled;

        private ImageView imageView;

        public ReceivedImageLoadListener(ImageView imageView, String senderId, String msgId, int blurLevel, boolean blurEnabled) {
            this.imageView = imageView;
            this.senderId = senderId;
            this.msgId = msgId;
            this.blurLevel = blurLevel;
            this.blurEnabled = blurEnabled;

        }


        private void setBitmap(Bitmap bitmap) {
            // Drops the bitmap when the view has been rebound to another message, or unbound,
            // since this listener was created.
            if (boundListeners.get(imageView) == this) {
                imageView.setImageBitmap(bitmap);
            }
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
            // Assumes loadedImage is non-null.
            Log.d("BaseChattingRow", "loading complete width:" + loadedImage.getWidth() + " height:" + loadedImage.getHeight());
            Bitmap blurBitmap = null;


            Log.d("BaseChattingRow", "loading complete imageUri:" + imageUri + " blurLevel:" + blurLevel);
            if (imageUri.startsWith("http")) {
                blurBitmap = BitmapUtils.copy(loadedImage);

                long startTime = System.currentTimeMillis();
                Bitmap dstBitmap = FastBlurUtil.blur(blurBitmap, 100 - 20 * blurLevel, false);
                long endTime = System.currentTimeMillis();
                Log.d("BaseChattingRow", "doBlur consumeTime:" + (endTime - startTime));

                // The unblurred copy is shown when blur is off or the level is 5; otherwise the
                // blurred one.
                if (!blurEnabled) {
                    setBitmap(blurBitmap);
                } else if (blurLevel == 5) {
                    setBitmap(blurBitmap);
                } else {
                    setBitmap(dstBitmap);
                }
                // The original goes to disk as the big image and the unblurred copy as the
                // thumbnail.
                SaveReceivedImageTask saveTask = new SaveReceivedImageTask(this, imageUri, loadedImage, blurBitmap);
                WorkerThread.getInstance().post(saveTask);

            } else {
                String cacheKey = imageUri + blurLevel;
                Bitmap blurBitmap2 = CacheManager.getInstance().getBitmap(cacheKey);
                if (blurBitmap2 == null) {


                    DiskCache diskCache = CacheManager.getInstance().getDiskCache();
                    // Without a disk cache the bitmap is built here, cached in memory under
                    // cacheKey, and a PairHolder event posted.
                    if (diskCache == null) {
                        LogUtils.e("BaseChattingRow", "disLruCache is null we can not user diskLruCache");

                        blurBitmap = BitmapUtils.copy(loadedImage);

                        long startTime = System.currentTimeMillis();
                        Bitmap blurBitmap3 = FastBlurUtil.blur(blurBitmap, 100 - 20 * blurLevel, false);
                        long endTime = System.currentTimeMillis();
                        Log.d("BaseChattingRow", "doBlur consumeTime:" + (endTime - startTime));

                        if (!blurEnabled) {
                            setBitmap(blurBitmap);
                            CacheManager.getInstance().putBitmap(cacheKey, blurBitmap);

                            EventBus.getDefault().post(new PairHolder(senderId, msgId));
                        } else if (blurLevel == 5) {
                            setBitmap(blurBitmap);
                            CacheManager.getInstance().putBitmap(cacheKey, blurBitmap);

                            EventBus.getDefault().post(new PairHolder(senderId, msgId));
                        } else {

                            CacheManager.getInstance().putBitmap(cacheKey, blurBitmap3);
                            EventBus.getDefault().post(new PairHolder(senderId, msgId));

                            setBitmap(blurBitmap3);

                        }

                    } else {


                        // 在memory缓存里没找到 去diskLruCache里找
                        LoadCachedImageTask cachedImageTask = new LoadCachedImageTask(this, cacheKey, imageUri);
                        // The task fills the memory cache under cacheKey and posts a PairHolder
                        // event; it does not call setBitmap.
                        WorkerThread.getInstance().post(cachedImageTask);

                    }


                } else {
                    setBitmap(blurBitmap2);
                }

            }
            // blurBitmap is null on the memory-hit and disk-task paths, and the superclass
            // receives that value rather than loadedImage.
            super.onLoadingComplete(imageUri, view, blurBitmap);

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            Log.d("BaseChattingRow", "loading cancel");
            super.onLoadingCancelled(imageUri, view);
        }
    }
}
