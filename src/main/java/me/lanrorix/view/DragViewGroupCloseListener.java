/*
 * Calls close on the held DragViewGroup for any click on the view it is registered on.
 */
package me.lanrorix.view;

import android.view.View;

class DragViewGroupCloseListener implements View.OnClickListener {
    final DragViewGroup dragViewGroup;

    DragViewGroupCloseListener(DragViewGroup dragViewGroup){
        this.dragViewGroup=dragViewGroup;
    }

    @Override
    public void onClick(View v){
        dragViewGroup.close();
    }
}
