package me.mz.net.api.response;

/**
 * Activity popup of the old live screen: the picture shown and the page it opens.
 */
public class ActivityInfo {
    private String img_url;
    private String link_url;

    public String getImageUrl() {
        return img_url;
    }

    public String getLinkUrl() {
        return link_url;
    }
}
