/*
 * Keeps up to three card views built from the adapter's first items and lets the top one be
 * dragged or sent off either side. Adapter changes and card exits mark the stack stale; the next
 * onLayout removes every card, builds them again from item 0 and attaches a FlingCardListener to
 * the top one. When the exit animation ends, onCardExited asks the OnFlingListener to remove item
 * 0, then reports the side and the remaining count. Cards are measured and placed only inside
 * onLayout, centred horizontally at the top padding.
 */
package me.mz.lanrorix.view.swipecardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards taken from an adapter, item 0 on top. The top card leaves to the left or right,
 * either dragged by touch (when swiping is on) or through getTopCardListener().selectLeft/Right().
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    /**
     * Only the first three adapter items get views.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * Milliseconds, used for both the exit and the spring-back animations.
     */
    private static final int EXIT_DURATION = 300;

    private Adapter adapter;
    private OnFlingListener flingListener;
    private boolean needSwipe = true;
    /**
     * Set when the adapter data changed; the cards are rebuilt on the next layout.
     */
    private boolean stale = true;
    /**
     * True while onLayout runs; requestLayout ignores calls made meanwhile so the pass does not
     * schedule another.
     */
    private boolean inLayout;
    /**
     * Rebound on each rebuild; onCardExited nulls it, so a card that has left cannot be acted on
     * again.
     */
    private FlingCardListener topCardListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            stale = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            stale = true;
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unhooked so its changes stop marking this view stale.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        stale = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCardListener == null ? null : topCardListener.card;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    public void setFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    /**
     * With swiping off, the top card only leaves through selectLeft/selectRight.
     */
    public void setIsNeedSwipe(boolean needSwipe) {
        this.needSwipe = needSwipe;
        if (topCardListener != null) {
            // Applies to the current top card now; onLayout applies the flag to each new top card.
            topCardListener.card.setOnTouchListener(needSwipe ? topCardListener : null);
        }
    }

    /**
     * The listener of the card on top; null while the stack is empty.
     */
    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }
        inLayout = true;
        if (stale) {
            stale = false;
            removeAllViewsInLayout();
            topCardListener = null;
            // Cards are built anew rather than recycled: getView gets no convertView.
            int count = Math.min(adapter.getCount(), MAX_VISIBLE);
            // Each later card goes below the ones added before, so item 0 is drawn on top.
            for (int i = 0; i < count; i++) {
                View card = adapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = card.getLayoutParams();
                if (lp == null) {
                    // Cards without layout params fill the view.
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Example with three items: after the loop the children are item 2, item 1, item
                // 0, so item 0 is the last child and drawn on top.
                addViewInLayout(card, 0, lp, true);
            }
            if (count > 0) {
                // The top card is the last child, paired with item 0.
                topCardListener = new FlingCardListener(getChildAt(getChildCount() - 1), adapter.getItem(0));
                topCardListener.card.setOnTouchListener(needSwipe ? topCardListener : null);
            }
        }
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            // Each card is measured against this view's size minus padding, using its own layout
            // params.
            card.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), getPaddingTop() + getPaddingBottom(), lp.height));
            // Centred across the full width, top edge at the top padding.
            int cardLeft = (width - card.getMeasuredWidth()) / 2;
            card.layout(cardLeft, getPaddingTop(), cardLeft + card.getMeasuredWidth(), getPaddingTop() + card.getMeasuredHeight());
        }
        inLayout = false;
    }

    /**
     * Called once the top card has left: the owner removes item 0, then hears which side it left
     * to and how many items remain.
     */
    void onCardExited(Object item, boolean toLeft) {
        // Order matters: item 0 is removed before the side callback and before the count is read.
        topCardListener = null;
        stale = true;
        if (flingListener != null) {
            flingListener.removeFirstObjectInAdapter();
            if (toLeft) {
                flingListener.onLeftCardExit(item);
            } else {
                flingListener.onRightCardExit(item);
            }
            // Passes getCount() as it stands after removeFirstObjectInAdapter, or 0 with no
            // adapter.
            flingListener.onAdapterAboutToEmpty(adapter == null ? 0 : adapter.getCount());
        }
        // Forces the rebuild even if the adapter sent no change notice; without a fling listener
        // nothing is removed, so the same item returns on top.
        requestLayout();
    }

    public interface OnFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent, float scrollXProgress);
    }

    /**
     * Drags the top card with the finger (tilting it) and flings it out past a quarter of the view
     * width; a shorter drag springs back.
     */
    public class FlingCardListener implements OnTouchListener {
        final View card;
        private final Object item;
        /**
         * Raw screen coordinates, so the card's own translation does not skew the deltas.
         */
        private float downX;
        private float downY;
        /**
         * Set once an exit starts: later touches are swallowed and further exits ignored.
         */
        private boolean exiting;

        FlingCardListener(View card, Object item) {
            this.card = card;
            this.item = item;
        }

        public void selectLeft() {
            exit(true);
        }

        public void selectRight() {
            exit(false);
        }

        private void exit(final boolean toLeft) {
            if (exiting) {
                return;
            }
            exiting = true;
            // This view's width plus the card's puts the card fully off screen: 1080 plus 1000
            // gives 2080 px.
            float distance = getWidth() + card.getWidth();
            card.animate().translationX(toLeft ? -distance : distance).rotation(toLeft ? -15 : 15)
                    .setDuration(EXIT_DURATION).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the animation ends normally, not when it is cancelled.
                            onCardExited(item, toLeft);
                        }
                    }).start();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (exiting) {
                return true;
            }
            // dx is measured from the last down; on the down event itself it goes unused.
            float dx = event.getRawX() - downX;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Stops a running spring-back so it does not fight the new drag.
                    card.animate().cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    card.setTranslationX(dx);
                    card.setTranslationY(event.getRawY() - downY);
                    // Tilts 15 degrees per full view width of drag: 270 px on a 1080 px view gives
                    // 3.75 degrees.
                    card.setRotation(15 * dx / Math.max(1, getWidth()));
                    if (flingListener != null) {
                        float half = Math.max(1, getWidth() / 2f);
                        // Progress is dx over half the width, clamped to -1..1: on 1080 px, 270 px
                        // gives 0.5 and -800 px gives -1.
                        flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / half)), dx);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a lift past a quarter of the width sends the card off, to the side dx
                    // points: on 1080 px, dx -300 exits left and dx 200 springs back. A cancel
                    // always springs back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        exit(dx < 0);
                    } else {
                        card.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_DURATION).start();
                        if (flingListener != null) {
                            flingListener.onScroll(0, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the whole gesture on this card.
            return true;
        }
    }
}
