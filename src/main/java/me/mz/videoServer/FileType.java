package me.mz.videoServer;

public enum FileType {
    /**
     * 文件类型 M3U8
     */
    M3U8,
    /**
     * 文件类型 ts,分片视频
     */
    TS
}
