/*
 * When run, moves secondView up by its height minus TOP_OFFSET, logs both values, then calls open.
 * For example, height 600 and offset 80 give translationY -520. secondViewHeight must already hold
 * the measured height when this runs.
 */
package me.lanrorix.view;

import com.dev.tools.utils.LogUtils;

class DragViewGroupInitRunnable implements Runnable {
    final DragViewGroup dragViewGroup;

    DragViewGroupInitRunnable(DragViewGroup dragViewGroup){
        this.dragViewGroup=dragViewGroup;
    }

    @Override
    public void run() {
        dragViewGroup.secondView.setTranslationY(-dragViewGroup.secondViewHeight+
                DragViewGroup.TOP_OFFSET);//隐藏
        LogUtils.log("mSecondView", "mSecondView = " +
                dragViewGroup.secondViewHeight + " TOP_OFFSET = " +
                DragViewGroup.TOP_OFFSET);
        dragViewGroup.open();
    }
}
