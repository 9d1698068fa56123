/*
 * Per-request downloader that hands the task's url to OkGo. It exposes the opened cached file,
 * through fields that FileDownloadCallback fills in, as an input stream with an available byte
 * count.
 */
package me.mz.videoServer;

import com.dev.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoDownloader {
    private long fileSize;
    DownloadTask task;
    FileInputStream inputStream;
    File localFile;
    private DownloadCallback callback;


    public synchronized void download(final DownloadTask task,final DownloadCallback callback) {
        this.fileSize = task.getSize();
        this.task = task;
        this.callback = callback;
        NanoLog.debug("NanoServerDownload","开始下载...文件地址="+task.getUrl()+" 本地存储地址="+task.getLocalPath());
        // A fixed start=-1&end=-1 query is appended to the url before it goes to OkGo, together
        // with this downloader and a FileDownloadCallback.
        OkGo.a(task.getUrl()+"?start=-1&end=-1").a(this)
                .a(new FileDownloadCallback(this,task.getLocalPath(),task.getFileName(),callback));

    }

    public FileInputStream getInputStream() {
        return inputStream;
    }
    /**
     * Returns 0 when no stream was opened, e.g. after a failed download; otherwise it returns the
     * stream's available() estimate, which VideoHttpServer uses as the response length.
     */
    public int getAvailableBytes() throws IOException {
        if(inputStream!=null){
            return inputStream.available();
        }else{
            return 0;
        }

    }

    public interface DownloadCallback{
        void onDownloadFinished(boolean result);
    }

}
