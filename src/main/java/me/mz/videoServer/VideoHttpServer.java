/*
 * Local NanoHTTPD proxy for HLS playback. It maps each request path to a remote playlist or
 * segment url and serves segments that are already cached straight from disk. Otherwise it starts
 * a download, blocks the request until WaitNotifier reports completion, then streams the cached
 * file. serve is synchronized, so requests are handled one at a time and share the single
 * downloader, lock and downloadFinished flag.
 */
package me.mz.videoServer;

import fi.iki.elonen.NanoHTTPD;

import me.mz.lanrorix.config.ServerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoHttpServer extends NanoHTTPD {
    private VideoDownloader downloader;
    /**
     * Monitor and flag shared with WaitNotifier: startDownload clears the flag, the download
     * callback sets it and notifies, and serve waits on it.
     */
    Object lock=new Object();
    boolean downloadFinished;

    public VideoHttpServer(String host, int port) {
        super(host, port);
        NanoFileUtil.createDirectories();
    }


    @Override
    public synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri == null || "".equals(uri)) {
            return errorResponse(MIME_PLAINTEXT);
        }
        // Example: /abc/seg1.ts splits into "", abc and seg1.ts; the last part is the file name
        // and the part before it names the segment folder.
        String[] ss=uri.split("/");
        DownloadTask task=new DownloadTask();
        String fileName=ss[ss.length-1];
        task.setFileName(fileName);
        task.setLocalPath(NanoFileUtil.downloadDir);
        FileType returnType= FileType.M3U8;
        NanoFileUtil.createDirectories();//创建存储目录
        NanoLog.debug("NanoServer","开始请求:"+uri);
        // indexOf > 0 requires text before the extension, so a bare .m3u8 name goes to the
        // not-found branch; playlists are always fetched again, never read from the cache.
        if(fileName.indexOf(".m3u8")>0){
            task.setUrl(ServerConfig.mediaBaseUrl+"/vod/"+fileName);
            task.setSize(0);
            task.setFolderName("m3u8");
            task.setFileType(FileType.M3U8);

            startDownload(session,task);
            returnType= FileType.M3U8;

        }else if(fileName.indexOf(".ts")>0){
            // For /abc/seg1.ts this becomes mediaBaseUrl + /fragments/z1.vod.abc/seg1.ts.
            task.setUrl(ServerConfig.mediaBaseUrl+"/fragments/z1.vod."+ss[ss.length-2]+"/"+ss[ss.length-1]);
            task.setFileType(FileType.TS);
            task.setFolderName("ts");
            String filePath=NanoFileUtil.baseDir+"ts/"+fileName;
            File tsFile=new File(filePath);
            returnType=FileType.TS;
            NanoLog.debug("NanoServer","加载TS:"+filePath+" "+(tsFile.exists()?"文件已存在":"文件不存在"));
            if(tsFile.exists()){
                //直接返回
                try {
                    FileInputStream fis=new FileInputStream(filePath);
                    int totalBytes=fis.available();
                    // A cached segment is returned without waiting; if opening or sizing it fails,
                    // the code falls back to downloading it.
                    return newFixedLengthResponse(Response.Status.OK,mimeTypeOf(returnType),fis,totalBytes);
                }catch (FileNotFoundException ex){
                    startDownload(session,task);
                }catch (IOException ex){
                    startDownload(session,task);
                }
            }else {
                startDownload(session,task);
            }



        }else{
            //没有启动下载，不等待
            return errorResponse(mimeTypeOf(returnType));
        }

        synchronized (lock){
            try {
                // The loop keeps waiting until the callback has set the flag; an interrupt ends
                // the wait early, and the stream check below then decides the reply.
                while (!downloadFinished) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Response response=null;
        // A null stream means the download, or the opening of the cached copy, failed, and the
        // request then gets a 404.
        if(downloader.getInputStream()!=null){

            try {
                int totalFileSize=downloader.getAvailableBytes();

                response = newFixedLengthResponse(Response.Status.OK, mimeTypeOf(returnType), downloader.getInputStream(),totalFileSize);
            } catch (IOException e) {
                NanoLog.debug("NanoServer","获取文件大小失败:"+e.getMessage());
                return errorResponse(mimeTypeOf(returnType));
            }

        }
        if(response==null){
            response=errorResponse(mimeTypeOf(returnType));
        }
        return response;

    }

    private String mimeTypeOf(FileType fileType) {
        return (fileType == FileType.M3U8) ? "application/x-mpegURL" : "video/MP2T";
    }
    public void startDownload(IHTTPSession session, DownloadTask task){
        downloader=new VideoDownloader();
        downloadFinished=false;
        downloader.download(task, new WaitNotifier(this));
    }
    public  Response errorResponse(String mineType){
        return newFixedLengthResponse(Response.Status.NOT_FOUND, mineType, null, 0L);
    }
}
