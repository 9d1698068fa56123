/*
 * Lets the Qiniu uploader poll SmartVideoManager's cancelled flag; setting that flag to true
 * signals the upload to stop.
 */
package me.mz.lanrorix.callbacks;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancellationCheck implements UpCancellationSignal {

    final SmartVideoManager uploader;

    UploadCancellationCheck(SmartVideoManager uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean isCancelled() {
        return uploader.cancelled;
    }

}
