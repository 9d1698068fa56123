/*
 * Once an animation on a gallery row ends, hides that row's pause layout and play button and
 * resets the row item's send-success flag to 0 in the adapter's list. Start, cancel and repeat do
 * nothing.
 */
package me.mz.lanrorix.pushstream;

import android.animation.Animator;
import android.view.View;

class FallbackSendSuccessAnimatorListener implements Animator.AnimatorListener {
    final GalleryAdapter galleryAdapter;
    final GalleryAdapter.VideoViewHolder holder;
    final int position;

    FallbackSendSuccessAnimatorListener(GalleryAdapter galleryAdapter, GalleryAdapter.VideoViewHolder videoViewHolder, int position) {
        this.galleryAdapter = galleryAdapter;
        holder = videoViewHolder;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
    @Override
    public void onAnimationEnd(Animator animation) {
        holder.pauseLayout.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        // The position is fixed when the listener is built, so items must still hold an entry at
        // that index when the animation ends.
        galleryAdapter.items.get(position).setSendSuccess(0);
    }
    @Override
    public void onAnimationCancel(Animator animation) {

    }
    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
