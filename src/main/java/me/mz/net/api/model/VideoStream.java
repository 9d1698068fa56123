/*
 * Video stream record with publishing fields and a URL. No field has a getter or setter, so
 * nothing in this class reads them.
 */
package me.mz.net.api.model;

public class VideoStream extends BaseVO {
    private String lanrorix_id;
    private String publishSecurity;
    private String publishKey;
    private long video_stream_id;
    private String title;
    private String video_stream_url;
    private String updatedAt;
    private String createdAt;
}
