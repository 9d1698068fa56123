/*
 * Photo entry holding an int and a string, where getId returns the int and getPath returns the
 * string.
 */
package me.mz.lanrorix.photopicker.model;

public class PhotoItem {
    private int path;

    private String id;

    public PhotoItem(int path, String id) {
        this.path = path;
        this.id = id;
    }

    public PhotoItem() {
    }

    /**
     * Identity rests only on the int, which also serves directly as the hash.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof PhotoItem) && this.path == ((PhotoItem) (o)).path;
    }

    @Override
    public int hashCode() {
        return this.path;
    }

    public String getPath() {
        return id;
    }

    public int getId() {
        return path;
    }
}
