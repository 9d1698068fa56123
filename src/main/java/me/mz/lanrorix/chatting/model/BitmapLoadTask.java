/*
 * A Runnable that produces the bitmap for a sent-image row. It looks the image up in the disk
 * cache under a key derived from cacheKey. On a miss it decodes the source file, processes and
 * optionally blurs it, and writes the result into the cache as WEBP. On both paths it then decodes
 * the cached entry, stores it in the memory cache under cacheKey, and posts a PairHolder of the
 * listener's senderId and msgId on the default EventBus so subscribers can match the row. Because
 * both paths read back from the disk cache, what is shown is the stored, processed copy.
 */
package me.mz.lanrorix.chatting.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.mz.lanrorix.cache.CacheManager;
import me.mz.lanrorix.cache.DiskCache;
import me.mz.lanrorix.event.PairHolder;
import me.mz.lanrorix.utils.BitmapUtils;
import me.mz.lanrorix.utils.FastBlurUtil;
import com.dev.tools.log.LogUtils;

class BitmapLoadTask implements Runnable {
    /**
     * Supplies blurEnabled and blurLevel for the cache write, and senderId and msgId for the
     * posted event.
     */
    final SentImageRow.SentImageLoadListener holder;
    final String cacheKey;
    final String filePath;

    BitmapLoadTask(SentImageRow.SentImageLoadListener holder, String cacheKey, String filePath) {
        this.holder = holder;
        this.cacheKey = cacheKey;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Without a disk cache nothing is loaded or posted, and the memory cache is not filled
        // either.
        if (CacheManager.getInstance().getDiskCache() == null) return;
        Bitmap bitmapImage = null;
        InputStream in = null;
        FileDescriptor fileDescriptor = null;
        final String diskKey;
        DiskCache.DiskCacheEditor diskCacheEditor = null;
        OutputStream outputStream = null;
        DiskCache.DiskCacheSnapshot cacheSnapshot;
        {
            try {
                LogUtils.debug("BaseChattingRow", "not find in memroyCache we search diskCache");
                // The disk cache is addressed by the key CacheManager derives from cacheKey, while
                // the memory cache below uses cacheKey itself.
                diskKey = CacheManager.getInstance().getDiskKey(cacheKey);
                DiskCache diskCache = CacheManager.getInstance().getDiskCache();
                cacheSnapshot = diskCache.get(diskKey);

                if (cacheSnapshot == null) {
                    // On a miss an editor is requested. If edit returns null, no entry is written
                    // and the snapshot stays null, so nothing is decoded or posted.
                    diskCacheEditor = diskCache.edit(diskKey);
                    if (diskCacheEditor != null) {

                        outputStream = diskCacheEditor.newOutputStream(0);
                        File f = new File(filePath);
                        // Drops the first seven characters of filePath before decoding, so
                        // filePath must be at least seven characters long. A shorter string throws
                        // StringIndexOutOfBoundsException, which the IOException handler does not
                        // catch.
                        String newPath = filePath.substring(7);
                        LogUtils.debug("BaseChattingRow", "decode file Path:" + newPath);
                        Bitmap bitmap = BitmapFactory.decodeFile(newPath);
                        if (bitmap == null) {
                            LogUtils.debug("BaseChattingRow", "decode file Path bitmap is null");
                            // Returning here leaves diskCacheEditor and outputStream set, so the
                            // finally block closes the stream and aborts the edit.
                            return;
                        }
                        bitmap = BitmapUtils.processBitmap(bitmap);
                        // Scale argument for the blur: blurLevel 1 gives 80, 3 gives 40, and 5
                        // would give 0. Level 5 skips the blur below, so the unblurred bitmap is
                        // stored.
                        int scalTo = 100 - 20 * holder.blurLevel;
                        Bitmap blurred = bitmap;
                        if (holder.blurEnabled) {
                            if (holder.blurLevel != 5) {
                                blurred = FastBlurUtil.blur(bitmap, scalTo, false);
                            }
                        }
                        // When blur is off or the level is 5, blurred is the same object as
                        // bitmap, so this check covers both.
                        if (bitmap != null) {
                            blurred.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
                            outputStream.close();
                            // Setting the stream and, after commit or abort, the editor to null
                            // keeps the finally block from closing or aborting them a second time.
                            outputStream = null;
                            diskCacheEditor.commit();

                        } else {
                            diskCacheEditor.abort();
                        }
                        diskCacheEditor = null;
                        // Re-reads the entry just written so the code below decodes from the cache
                        // on both the hit and miss paths. After an abort this returns whatever the
                        // cache gives for a missing key.
                        cacheSnapshot = diskCache.get(diskKey);
                    }
                }

                // The bitmap is decoded through the file descriptor of the entry's stream, and the
                // casts require that stream to be a FileInputStream.
                if (cacheSnapshot != null) {
                    in = (FileInputStream) cacheSnapshot.getInputStream(0);
                    fileDescriptor = ((FileInputStream) in).getFD();
                }

                if (fileDescriptor != null) {
                    bitmapImage = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                }


                // Only a successful decode is cached in memory and announced, so no event is
                // posted without a bitmap stored under cacheKey.
                if (bitmapImage != null) {
                    CacheManager.getInstance().putBitmap(cacheKey, bitmapImage);
                    EventBus.getDefault().post(new PairHolder(holder.senderId, holder.msgId));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The input stream is closed only when a descriptor was obtained as well.
                if (fileDescriptor != null && in != null) {
                    try {
                        in.close();
                    } catch (IOException ignore) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignore) {
                    }
                }
                // A non-null editor here means the write reached neither commit nor abort, as
                // after an IOException or the early return, so the partial entry is discarded.
                if (diskCacheEditor != null) {
                    try {
                        diskCacheEditor.abort();
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }
}
