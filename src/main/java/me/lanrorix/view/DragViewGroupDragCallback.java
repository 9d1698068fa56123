/*
 * ViewDragHelper callback that lets only the DragViewGroup's secondView be dragged, with its top
 * kept at zero or below. As the view moves, a dark mask fades with the distance moved. On release,
 * the downward velocity decides between close and open.
 */
package me.lanrorix.view;

import android.graphics.Color;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragViewGroupDragCallback extends ViewDragHelper.Callback {
    final DragViewGroup dragViewGroup;

    DragViewGroupDragCallback(DragViewGroup dragViewGroup){
        this.dragViewGroup=dragViewGroup;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId){
        return dragViewGroup.secondView==child;
    }

    @Override
    public void onViewDragStateChanged(int state){
        super.onViewDragStateChanged(state);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy){
        // The base Callback returns 0, so a negative top becomes 0 and any positive top is kept.
        return top<0 ? (super.clampViewPositionVertical(child, top, dy)) :
                top;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top,
                                      int dx, int dy){
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // The mask color is reset on every move. setAlpha then scales the whole mask view.
        dragViewGroup.maskView.setBackgroundColor(Color.parseColor("#b2000000"));
        // Alpha is the distance moved over the travel range. For example, secondViewHeight 500,
        // TOP_OFFSET 100 and top 200 give 200/400 = 0.5.
        float f=(float) Math.abs(top)/
                (dragViewGroup.secondViewHeight-DragViewGroup.TOP_OFFSET);
        dragViewGroup.maskView.setAlpha(f);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel){
        super.onViewReleased(releasedChild, xvel, yvel);
        // A downward release faster than 5 pixels per second closes. Anything slower, zero or
        // upward opens.
        if (yvel>5){
            dragViewGroup.close();
        } else{
            dragViewGroup.open();
        }
    }
}
