/*
 * Stores each entry as files named key.index in one directory, written through an editor and read
 * through a snapshot. An editor writes to key.index.tmp and commit renames that file to key.index,
 * so a reader sees the file only after its write is committed. get decides whether an entry exists
 * from the index 0 file alone.
 */
package me.mz.lanrorix.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 简单的磁盘缓存:每个 key 每个下标一个文件(key.index),编辑时先写临时文件,commit 后生效
 */
public class DiskCache {

    private final File directory;

    public DiskCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** 已提交的条目,没有则返回 null */
    public synchronized DiskCacheSnapshot get(String key) throws IOException {
        return file(key, 0).exists() ? new DiskCacheSnapshot(key) : null;
    }

    public synchronized DiskCacheEditor edit(String key) throws IOException {
        return new DiskCacheEditor(key);
    }

    public class DiskCacheSnapshot {
        private final String key;

        DiskCacheSnapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(file(key, index));
        }
    }

    public class DiskCacheEditor {
        private final String key;
        private File tmp;

        DiskCacheEditor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call replaces tmp, so commit and abort act only on the stream opened last.
            tmp = new File(directory, key + "." + index + ".tmp");
            return new FileOutputStream(tmp);
        }

        public void commit() throws IOException {
            if (tmp != null) {
                // Drops the 4-character ".tmp" suffix, so "ab12.0.tmp" becomes "ab12.0".
                File dst = new File(tmp.getPath().substring(0, tmp.getPath().length() - 4));
                // renameTo reports failure by returning false rather than throwing, so the failure
                // is turned into an IOException here.
                if (!tmp.renameTo(dst)) {
                    throw new IOException("rename failed: " + dst);
                }
            }
        }

        public void abort() throws IOException {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }
}
