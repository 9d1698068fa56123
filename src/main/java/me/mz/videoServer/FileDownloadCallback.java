/*
 * When the HTTP fetch ends, moves the fetched file into the cache folder named by the downloader's
 * task and rewrites playlists on the way. It then opens the cached copy as the downloader's input
 * stream and reports the outcome to the given DownloadCallback, which wakes the waiting server
 * request.
 */
package me.mz.videoServer;

import com.dev.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import okhttp3.Call;
import okhttp3.Response;

class FileDownloadCallback extends FileCallback {
    final VideoDownloader downloader;
    final VideoDownloader.DownloadCallback callback;

    FileDownloadCallback(VideoDownloader downloader, String destFileDir, String destFileName, VideoDownloader.DownloadCallback callback) {
        super(destFileDir, destFileName);
        this.downloader = downloader;
        this.callback = callback;
    }

    @Override
    public void a(File file, Call call, Response response) {
        NanoLog.debug("NanoServerDownload","服务端返回文件:"+file.getName());
        // For example, folder ts and file seg1.ts give baseDir + "ts/seg1.ts", which is where
        // VideoHttpServer later looks for cached segments.
        String newPath=NanoFileUtil.baseDir+downloader.task.getFolderName()+"/"+downloader.task.getFileName();
        // Taken only when the response is both unsuccessful and not 200; it still tries to open
        // any file already at the cache path, then reports false.
        if(!response.isSuccessful() && response.code()!=200){
            try {
                downloader.inputStream = new FileInputStream(newPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onDownloadFinished(false);
            }
        }else {

            downloader.localFile = new File(newPath);
            // Both helpers delete the fetched temporary file after writing newPath; playlists go
            // through rewriteM3u8 so that segment links point back to this server.
            if (downloader.task.getFileType() == FileType.M3U8) {
                NanoFileUtil.rewriteM3u8(file.getPath(), newPath);
            }else{
                NanoFileUtil.copyFile(file.getPath(),newPath);
            }
            NanoLog.debug("NanoServerDownload","拷贝文件源:"+file.getPath()+"\n目标:"+newPath);
            // The helpers log and swallow their own errors, so the result reported here reflects
            // only whether the cached copy could be opened.
            boolean opened = true;
            try {
                downloader.inputStream = new FileInputStream(newPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                opened = false;
            }
            if (callback != null) {
                callback.onDownloadFinished(opened);
            }
        }
    }
    @Override
    public void b(long currentSize, long totalSize, float progress, long networkSpeed){
    }

    @Override
    public void a(Call call, Response response, Exception e) {
        NanoLog.debug("NanoServerDownload", "download error");
        if (callback != null) {
            callback.onDownloadFinished(false);
        }
    }


}
