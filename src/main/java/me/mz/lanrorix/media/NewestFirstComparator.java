/*
 * Raw Comparator ordering ImageObserver.ImageInfo entries by descending createTime.
 */
package me.mz.lanrorix.media;

import java.util.Comparator;

class NewestFirstComparator implements Comparator

{
    public int compareTime(ImageObserver.ImageInfo obj, ImageObserver.ImageInfo anotherObj) {
        // Example: createTimes 100 and 105 give 105 − 100 = 5, so the first sorts after the second
        // and newer entries lead.
        return (int)(anotherObj.getCreateTime() - obj.getCreateTime());
    }

    final ImageObserver owner;

    NewestFirstComparator(ImageObserver observer) {

        super();
        owner = observer;
    }

    @Override
    public int compare(Object obj, Object anotherObj) {
        return compareTime((ImageObserver.ImageInfo)obj, (ImageObserver.ImageInfo)anotherObj);
    }
}
