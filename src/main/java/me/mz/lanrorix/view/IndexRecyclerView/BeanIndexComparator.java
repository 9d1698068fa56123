/*
 * Orders PinyinIndexedBean items so every item tagged "#" comes after all other items, and two "#"
 * items compare equal.
 */
package me.mz.lanrorix.view.IndexRecyclerView;

import java.util.Comparator;

import me.mz.lanrorix.bean.PinyinIndexedBean;

class BeanIndexComparator implements Comparator {
    final IndexBar indexBar;

    BeanIndexComparator(IndexBar indexBar){
        this.indexBar=indexBar;
    }

    @Override
    public int compare(Object lhs, Object rhs){
        // The raw Comparator casts both arguments. Any element that is not a PinyinIndexedBean
        // throws ClassCastException.
        return compareItems((PinyinIndexedBean) lhs,
                (PinyinIndexedBean) rhs);
    }

    public int compareItems(PinyinIndexedBean item1,
                             PinyinIndexedBean item2){
        if (item1.getBaseIndexTag().equals("#")){
            return item2.getBaseIndexTag().equals("#") ? 0 : 1;
        } else if (item2.getBaseIndexTag().equals("#")){
            return -1;
        } else{
            // Items not tagged "#" compare by getBaseIndexPinyin with String.compareTo. That is
            // char-code order, so "ZHANG" sorts before "li".
            return item1.getBaseIndexPinyin().compareTo(item2.getBaseIndexPinyin());
        }
    }
}
