/*
 * Orders index tag strings with String.compareTo, except that "#" sorts after every other tag. Its
 * char code is below the letters, so plain compareTo would put it first.
 */
package me.mz.lanrorix.view.IndexRecyclerView;

import java.util.Comparator;

class StringIndexComparator implements Comparator {
    final IndexBar indexBar;

    StringIndexComparator(IndexBar indexBar){
        this.indexBar=indexBar;
    }

    @Override
    public int compare(Object lhs, Object rhs){
        return compareTags((String) lhs, (String) rhs);
    }

    public int compareTags(String tag1, String tag2){
        if (tag1.equals("#")) return 1;
        else if (tag2.equals("#")) return -1;
        else return tag1.compareTo(tag2);
    }
}
