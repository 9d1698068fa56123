/*
 * Keeps a row of page-indicator dots in step with a ViewPager. Only page selection is handled; on
 * each selected page, the matching dot gets the active image and every other dot gets the normal
 * one.
 */
package me.mz.lanrorix.viewpagerindicator;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import me.mz.lanrorix.R;

/**
 * ViewPager页面切换监听器
 */
public class MultiRoomPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * One dot per page, indexed like the pager's pages. The no-arg constructor leaves this null,
     * so onPageSelected needs the array constructor.
     */
    private ImageView[] pointViews;

    public MultiRoomPageChangeListener() {
        super();
    }

    public MultiRoomPageChangeListener(ImageView[] pointViews) {
        this.pointViews = pointViews;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int currentIndex) {
        // currentIndex must be below len. For example, with 3 dots and page 1 selected, dot 1 is
        // active and dots 0 and 2 are reset.
        int len = pointViews.length;
        for (int i = 0; i < len; i++) {
            pointViews[currentIndex].setBackgroundResource(R.mipmap.n_tsy_point_active);
            if (currentIndex != i) {
                pointViews[i].setBackgroundResource(R.mipmap.n_tsy_point);
            }
        }
    }
}
