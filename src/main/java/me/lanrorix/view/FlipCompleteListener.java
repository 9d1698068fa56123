/*
 * Turns the flip view's completion event into a call to its end callback, passing the view itself,
 * and does nothing when no end callback is set.
 */
package me.lanrorix.view;

class FlipCompleteListener implements FlipRoundedImageView.CompletionListener {
    final FlipRoundedImageView view;
    FlipCompleteListener(FlipRoundedImageView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        if (view.endCallback != null) {
            view.endCallback.onEnd(view);
        }
    }
}
