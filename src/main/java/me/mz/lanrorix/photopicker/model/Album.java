/*
 * Data model for one photo album: a mutable list of PhotoItem entries plus a name, label, time,
 * cover path and selection flag. Two albums are equal when their name and cover path match, so
 * both must be set before equals or hashCode is used.
 */
package me.mz.lanrorix.photopicker.model;

import java.util.ArrayList;
import java.util.List;

public class Album {
    private List<PhotoItem> photos;

    private String name;
    private String label;
    private long time;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    private  String coverPath;


    public Album() {
        photos = new ArrayList<PhotoItem>();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    /**
     * Returns a new list, in photo order, of each item's getPath value, which is the string passed
     * as the second argument of addPhoto.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<String>(photos.size());
        for (PhotoItem photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /**
     * The int becomes the item's equality key; duplicates are not filtered out.
     */
    public void addPhoto(int path, String id) {
        photos.add(new PhotoItem(path, id));
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (this == o) {
            eq = true;
        } else if (o instanceof Album) {
            Album a = (Album) o;
            eq = this.name.equals(a.name) && this.coverPath.equals(a.coverPath);
        }
        return eq;
    }


    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + this.coverPath.hashCode();
    }


}
