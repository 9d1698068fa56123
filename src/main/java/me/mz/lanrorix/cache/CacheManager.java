/*
 * Holds one shared pair of bitmap caches: an in-memory LRU keyed by the caller's key, and a disk
 * cache created on first use whose file names come from generateKey. Memory entries go through
 * putBitmap and getBitmap, and disk use goes through getDiskCache and getDiskKey.
 */
package me.mz.lanrorix.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import me.mz.lanrorix.application.MzApplication;

/**
 * 图片缓存:内存 LruCache(最大内存的 1/8)加磁盘缓存(缓存目录下 images)
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    /**
     * sizeOf returns bytes, so the limit is a byte budget. With a 256 MB heap limit, about 32 MB
     * of bitmaps stay cached before the least recently used ones are evicted.
     */
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private DiskCache diskCache;

    public static CacheManager getInstance() {
        return instance;
    }

    /** 磁盘缓存目录不可用时返回 null */
    public synchronized DiskCache getDiskCache() {
        // Creation is retried on every call until the directory exists, so an early null does not
        // stick.
        if (diskCache == null) {
            File dir = new File(MzApplication.getCachePath(), "images");
            if (dir.isDirectory() || dir.mkdirs()) {
                diskCache = new DiskCache(dir);
            }
        }
        return diskCache;
    }

    /** 磁盘缓存用的 key:原 key 的 MD5 */
    public String generateKey(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the string hash is used instead. It is shorter than
            // the 32-digit form and can be the same for different keys.
            return String.valueOf(key.hashCode());
        }
    }

    public String getDiskKey(String key) {
        return generateKey(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        return memoryCache.get(key);
    }
}
