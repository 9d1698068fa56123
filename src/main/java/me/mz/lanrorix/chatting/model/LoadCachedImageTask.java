/*
 * Builds the display bitmap for a locally stored received image on a worker thread, going through
 * the disk cache. ReceivedImageRow's listener posts it with a cache key and a file uri when its
 * memory cache lookup misses. run() looks the key up on disk; on a miss it decodes the file, blurs
 * it according to the listener's settings, writes it as WEBP and reads it back. The decoded result
 * goes into the memory cache under the same key and a PairHolder event is posted; the task does
 * not set the image view itself.
 */
package me.mz.lanrorix.chatting.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.mz.lanrorix.cache.CacheManager;
import me.mz.lanrorix.cache.DiskCache;
import me.mz.lanrorix.cache.DiskCache.DiskCacheEditor;
import me.mz.lanrorix.cache.DiskCache.DiskCacheSnapshot;
import me.mz.lanrorix.event.PairHolder;
import me.mz.lanrorix.utils.BitmapUtils;
import me.mz.lanrorix.utils.FastBlurUtil;

import com.dev.tools.log.LogUtils;

class LoadCachedImageTask implements Runnable {

    final ReceivedImageRow.ReceivedImageLoadListener listener;
    final String filePath;
    /**
     * Holds the cache key (uri plus blur level) as ReceivedImageRow passes it, not a plain uri; it
     * keys both the disk and the memory cache.
     */
    final String imageUri;

    LoadCachedImageTask(ReceivedImageRow.ReceivedImageLoadListener loadListener, String imageUri, String filePath) {
        this.listener = loadListener;
        this.imageUri = imageUri;
        this.filePath = filePath;
    }


    @Override
    public void run() {

        Bitmap blurBitmap = null;

        // 在diskLruCache里找
        if (CacheManager.getInstance().getDiskCache() != null) {

            FileInputStream fis = null;

            FileDescriptor fd = null;
            try {
                LogUtils.d("BaseChattingRow", "not find in memroyCache we search diskCache");
                // The disk key is derived from the cache key, which already includes the blur
                // level.
                String key = CacheManager.getInstance().generateKey(imageUri);
                DiskCache diskCache = CacheManager.getInstance().getDiskCache();
                DiskCacheSnapshot snapshot = diskCache.get(key);
                if (snapshot == null) {
                    DiskCacheEditor editor = diskCache.edit(key);
                    if (editor != null) {
                        OutputStream oStream1 = null;
                        boolean completed = false;
                        try {
                            oStream1 = editor.newOutputStream(0);
                            File file = new File(filePath);
                            String decodePath = filePath.substring(7);
                            LogUtils.d("BaseChattingRow", "decode file Path:" + decodePath);

                            Bitmap blurBitmap2 = BitmapFactory.decodeFile(decodePath);

                            if (blurBitmap2 == null) {

                                LogUtils.d("BaseChattingRow", "decode file Path bitmap is null");
                            }
                            Bitmap newBitmap = BitmapUtils.copy(blurBitmap2);

                            // Blur strength falls as the level rises: level 1 gives 80 and level 4
                            // gives 20; level 5 would give 0 but skips blurring below.
                            int level = 100 - 20 * listener.blurLevel;

                            Bitmap dstBitmap;

                            if (!listener.blurEnabled) {
                                dstBitmap = newBitmap;
                            } else if (listener.blurLevel == 5) {
                                dstBitmap = newBitmap;

                            } else {
                                dstBitmap = FastBlurUtil.blur(newBitmap, level, false);
                            }
                            // When the copy is null nothing is written and the entry is aborted.
                            if (newBitmap != null) {
                                dstBitmap.compress(Bitmap.CompressFormat.WEBP, 100, oStream1);
                                oStream1.close();
                                editor.commit();
                            } else {
                                editor.abort();
                            }
                            // Set after either commit or abort, so the finally block aborts only
                            // when an exception escaped before this point.
                            completed = true;
                        } finally {
                            if (oStream1 != null) {
                                try {
                                    oStream1.close();
                                } catch (IOException e) {
                                }
                            }
                            if (!completed) {
                                editor.abort();
                            }
                        }

                        // Re-reading the snapshot sends a freshly written entry and an existing
                        // hit through the same decode path below.
                        snapshot = diskCache.get(key);

                    }
                }
                if (snapshot != null) {

                    // The stream is cast to FileInputStream so its file descriptor can be decoded
                    // directly.
                    fis = (FileInputStream) snapshot.getInputStream(0);
                    fd = fis.getFD();


                    if (fd != null) {
                        blurBitmap = BitmapFactory.decodeFileDescriptor(fd);
                    }
                    if (blurBitmap != null) {

                        // Stored under the same cache key that ReceivedImageRow's listener checks
                        // first, so a later bind of this message hits memory.
                        CacheManager.getInstance().putBitmap(imageUri, blurBitmap);
                        EventBus.getDefault().post(new PairHolder(listener.senderId, listener.msgId));


                    }


                }


            } catch (IOException e) {
                // Only IOException is caught here; other exceptions leave run().
                e.printStackTrace();

            } finally {
                if (fd != null && fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }

        }
    }

}
