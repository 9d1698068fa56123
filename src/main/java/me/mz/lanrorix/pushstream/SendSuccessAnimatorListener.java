/*
 * When an animation on a gallery row ends, hides the row's pause layout and play button and sets
 * that item's send-success flag back to 0 in the adapter's items. The other animator callbacks are
 * empty.
 */
package me.mz.lanrorix.pushstream;

import android.animation.Animator;
import android.view.View;

class SendSuccessAnimatorListener implements Animator.AnimatorListener {
    final GalleryAdapter galleryAdapter;
    final GalleryAdapter.VideoViewHolder holder;
    final int position;

    SendSuccessAnimatorListener(GalleryAdapter galleryAdapter, GalleryAdapter.VideoViewHolder videoViewHolder, int position) {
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
        // The position is fixed at construction, so it must still be a valid index into items when
        // the animation ends.
        galleryAdapter.items.get(position).setSendSuccess(0);
    }
    @Override
    public void onAnimationCancel(Animator animation) {

    }
    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
