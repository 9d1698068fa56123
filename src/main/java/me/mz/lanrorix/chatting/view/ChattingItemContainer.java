package me.mz.lanrorix.chatting.view;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Holds one chat row: the row layout is inflated into it, so the holders find the row's views
 * through this container.
 */
public class ChattingItemContainer extends LinearLayout {

    public ChattingItemContainer(LayoutInflater inflater, int layoutId) {
        super(inflater.getContext());
        setOrientation(VERTICAL);
        inflater.inflate(layoutId, this, true);
    }
}
