/*
 * Mutable description of one file fetch: remote url, file name, expected size, the directory the
 * downloader writes into, the cache subfolder under NanoFileUtil.baseDir, and whether the file is
 * a playlist or a segment.
 */
package me.mz.videoServer;

public class DownloadTask {
    /**
     * Subfolder under NanoFileUtil.baseDir, m3u8 or ts as VideoHttpServer sets it, that
     * FileDownloadCallback joins with fileName to build the final cached path.
     */
    private String folderName;
    private String url;
    private String fileName;
    private long size;
    private String localPath;
    private FileType fileType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
