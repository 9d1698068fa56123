/*
 * ViewDragHelper callback for a DragDownView. Only its dragView can be captured, and the vertical
 * position cannot go above zero. The indicator shows only while the view rests exactly at top
 * zero. A fast downward release closes the view; any other release reopens it.
 */
package me.lanrorix.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragDownViewDragCallback extends ViewDragHelper.Callback {
    final DragDownView dragDownView;

    DragDownViewDragCallback(DragDownView dragDownView){
        this.dragDownView=dragDownView;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId){
        return dragDownView.dragView==child;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy){
        // The base Callback returns 0 here, so a negative top is pinned to 0. For example, top -30
        // becomes 0, while top 40 stays 40.
        return top<0 ? (super.clampViewPositionVertical(child, top, dy)) :
                top;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top,
                                      int dx, int dy){
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // 8 is View.GONE and 0 is View.VISIBLE. The indicator is hidden on every move and shown
        // again only when top is exactly 0.
        dragDownView.indicatorView.setVisibility(8);
        if (top==0){
            dragDownView.indicatorView.setVisibility(0);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel){
        super.onViewReleased(releasedChild, xvel, yvel);
        // yvel is in pixels per second, with positive values meaning downward. Above 15 closes the
        // view; a slower, zero or upward release calls open.
        if (yvel>15){
            dragDownView.close();
        } else{
            dragDownView.open();
        }
    }
}
