/*
 * Calls close on the held DragDownView for any click on the view it is registered on.
 */
package me.lanrorix.view;

import android.view.View;

class DragDownViewCloseListener implements View.OnClickListener {
    final DragDownView dragDownView;

    DragDownViewCloseListener(DragDownView dragDownView){
        this.dragDownView=dragDownView;
    }

    @Override
    public void onClick(View v){
        dragDownView.close();
    }
}
