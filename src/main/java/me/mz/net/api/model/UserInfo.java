package me.mz.net.api.model;

/**
 * Signed-in user of the old live screen, as sent to the IM server on connect.
 */
public class UserInfo extends BaseVO {
    /** The user's push stream; its id is the IM "domain". */
    public static class Stream {
        private String id;

        public String getId() {
            return id;
        }
    }

    private String session;
    private String nick_name;
    private String user_id;
    private String head_img_url;
    private String intro;
    private int sex;
    private Stream stream;

    public String getSession() { return session; }
    public String getNickName() { return nick_name; }
    public String getUserId() { return user_id; }
    public String getHeadImgUrl() { return head_img_url; }
    public String getIntro() { return intro; }
    public int getSex() { return sex; }
    public Stream getStream() { return stream; }
}
