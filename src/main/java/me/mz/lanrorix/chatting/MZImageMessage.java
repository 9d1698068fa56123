/*
 * Adds image fields to MZMessage as plain values with one getter and one setter each. Nothing is
 * checked or derived, so every field stays null, 0 or false until a setter runs. Loading the image
 * and tracking the blur state are left to the code that reads these fields.
 */
package me.mz.lanrorix.chatting;

/**
 * Image message: the thumbnail and big image paths (local names or URLs), the image size as JSON
 * in imgInfo, and the blur state of a blurred picture.
 */
public class MZImageMessage extends MZMessage {
    /**
     * Either path may be null until it is set; nothing here chooses between the thumbnail and the
     * big image.
     */
    private String bigImgPath;
    private String thumbImgPath;
    private String imgInfo;
    private int totoaLen;
    private int blurLevel;
    private String messageIdForBlurImage;
    /**
     * False until set, so a new message counts as not having shown its blur tips yet.
     */
    private boolean blurTipsShowed;

    public String getBigImgPath() {
        return bigImgPath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    public String getThumbImgPath() {
        return thumbImgPath;
    }

    public void setThumbImgPath(String thumbImgPath) {
        this.thumbImgPath = thumbImgPath;
    }

    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }

    public int getTotoaLen() {
        return totoaLen;
    }

    public void setTotoaLen(int totoaLen) {
        this.totoaLen = totoaLen;
    }

    public int getBlurLevel() {
        return blurLevel;
    }

    public void setBlurLevel(int blurLevel) {
        this.blurLevel = blurLevel;
    }

    public String getMessageIdForBlurImage() {
        return messageIdForBlurImage;
    }

    public void setMessageIdForBlurImage(String messageIdForBlurImage) {
        this.messageIdForBlurImage = messageIdForBlurImage;
    }

    public boolean isBlurTipsShowed() {
        return blurTipsShowed;
    }

    public void setBlurTipsShowed(boolean blurTipsShowed) {
        this.blurTipsShowed = blurTipsShowed;
    }
}
