/*
 * Forwards favor events from a FavorView, unchanged, to the video call fragment's listener. Events
 * are dropped while no listener is set.
 */
package me.mz.lanrorix.fragment;

import me.lanrorix.view.FavorView;

class FavorCallbackAdapter implements FavorView.FavorActionListener {
    private final VideoCallFragment fragment;

    FavorCallbackAdapter(VideoCallFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFavor(int count, int index, float x, float y) {
        if (fragment.listener != null) {
            fragment.listener.onFavor(count, index, x, y);
        }
    }
}
