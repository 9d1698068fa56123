/*
 * Calls open on the held DragViewGroup for any click on the view it is registered on.
 */
package me.lanrorix.view;

import android.view.View;

class DragViewGroupOpenListener implements View.OnClickListener {
    final DragViewGroup dragViewGroup;

    DragViewGroupOpenListener(DragViewGroup dragViewGroup){
        this.dragViewGroup=dragViewGroup;
    }

    @Override
    public void onClick(View v){
        dragViewGroup.open();
    }
}
