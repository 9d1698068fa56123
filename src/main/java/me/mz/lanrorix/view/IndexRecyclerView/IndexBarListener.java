/*
 * Connects IndexBar selection events to a hint text and a list. Selecting an index shows its tag
 * in hintTextView and scrolls layoutManager to the position getPositionByTag returns. Releasing
 * hides the hint. A missing hint view or layout manager is skipped.
 */
package me.mz.lanrorix.view.IndexRecyclerView;

import android.view.View;

class IndexBarListener implements IndexBar.OnIndexListener {
    final IndexBar indexBar;

    IndexBarListener(IndexBar indexBar){
        this.indexBar=indexBar;
    }

    @Override
    public void onIndexSelected(int index, String tag){
        if (indexBar.hintTextView!=null){
            indexBar.hintTextView.setVisibility(View.VISIBLE);
            indexBar.hintTextView.setText(tag);
        }
        if (indexBar.layoutManager!=null){
            final int position = indexBar.getPositionByTag(tag);
            // A position of -1 means no item has this tag, so the list stays where it is.
            // Otherwise offset 0 places that item at the start edge.
            if (position!=-1){
                indexBar.layoutManager.scrollToPositionWithOffset(position,0);
            }
        }
    }

    @Override
    public void onIndexReleased(){
        if (indexBar.hintTextView!=null){
            indexBar.hintTextView.setVisibility(View.GONE);
        }
    }
}
