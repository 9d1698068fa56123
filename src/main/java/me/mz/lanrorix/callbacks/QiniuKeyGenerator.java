/*
 * Builds the key Qiniu's uploader uses for a file from the given key, the separator "_._" and the
 * file's absolute path reversed; for example, key k and file /a/b give k_._b/a/.
 */
package me.mz.lanrorix.callbacks;

import com.qiniu.android.storage.KeyGenerator;

import java.io.File;

class QiniuKeyGenerator implements KeyGenerator {

    final SmartVideoManager uploader;

    QiniuKeyGenerator(SmartVideoManager uploader) {
        this.uploader = uploader;
    }

    @Override
    public String gen(String key, File file) {
        return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
    }

}
