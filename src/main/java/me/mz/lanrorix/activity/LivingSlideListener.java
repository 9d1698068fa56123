/*
 * Updates LivingSlideActivity's screen from VerticalSlideLayout slide events. Most callbacks pass
 * the activity's inCall flag to slideLayout.setIsInCompare, then set the up and down arrow
 * layouts, the drag note and the two corner buttons. onRefresh starts matching by setting
 * pendingFlag, blurring the local canvas and making the primary pager fragment visible.
 * onReturnToTop reverses this, or hands over to cancelMatching while a connection is in progress.
 * Visibility codes are Android's: 0 VISIBLE, 4 INVISIBLE, 8 GONE.
 */
package me.mz.lanrorix.activity;

import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.ViewUtils;
import me.lanrorix.view.VerticalSlideLayout;
import com.dev.tools.log.LogUtils;

class LivingSlideListener implements VerticalSlideLayout.SlideListener
{
    LivingSlideListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides both arrows and the note; forSlideUp picks the direction text shown in the top tips
     * view.
     */
    @Override
    public void onDragThreshold(boolean forSlideUp)
    {
        ((LivingSlideActivity)activity).upArrowLayout.setVisibility(8);
        ((LivingSlideActivity)activity).downArrowLayout.setVisibility(8);
        activity.topTipsView.setSlideText(forSlideUp);
        ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(4);
        activity.slideLayout.setIsInCompare(((LivingSlideActivity)activity).inCall);
    }

    @Override
    public void onRefresh()
    {
        // During a call, a refresh does not start matching: it only hides the note and syncs the
        // compare mode.
        if(((LivingSlideActivity)activity).inCall)
        {
            ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(4);
            activity.slideLayout.setIsInCompare(((LivingSlideActivity)activity).inCall);
            return;
        }
        // pendingFlag is set here and is cleared in onReturnToTop only on the non-connecting path.
        activity.pendingFlag = true;
        activity.slideLayout.setIsInCompare(((LivingSlideActivity)activity).inCall);
        ((LivingSlideActivity)activity).upArrowLayout.setVisibility(0);
        ViewUtils.animateIn(((LivingSlideActivity)activity).upArrowLayout);
        ((LivingSlideActivity)activity).downArrowLayout.setVisibility(8);
        ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(4);
        ViewUtils.fadeOut(((LivingSlideActivity)activity).friendsListButton);
        ViewUtils.fadeOut(((LivingSlideActivity)activity).userCenterButton);
        // Records one match_event analytics event for each refresh made outside a call.
        MobclickAgent.onEvent(MzApplication.getInstance(), "match_event");
        // Blur level 6 is started and the canvas invalidated, so the local preview redraws blurred
        // while matching.
        activity.localCanvas.getBlurView().setLevel(6);
        activity.localCanvas.getBlurView().start();
        activity.localCanvas.invalidate();
        // Paired with setUserVisibleHint(false) at the end of onReturnToTop.
        activity.pagerAdapter.getPrimaryFragment().setUserVisibleHint(true);
    }

    @Override
    public void onReturnToTop()
    {
        LogUtils.info(activity.logTag, "onPullUp called");
        ((LivingSlideActivity)activity).downArrowLayout.setVisibility(0);
        activity.localCanvas.resetMask();
        // While a connection is in progress, cancelMatching takes over and the restore steps below
        // are skipped. The fragment hint is cleared in both cases.
        if(activity.isConnecting)
        {
            activity.cancelMatching();
        } else
        {
            activity.pendingFlag = false;
            activity.slideLayout.setIsInCompare(((LivingSlideActivity)activity).inCall);
            activity.onSlideChange(false);
            ((LivingSlideActivity)activity).upArrowLayout.setVisibility(8);
            ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(4);
            ViewUtils.fadeIn(((LivingSlideActivity)activity).friendsListButton);
            ViewUtils.fadeIn(((LivingSlideActivity)activity).userCenterButton);
            // Already on the way back to the top: finishRefresh here would start it again.
            activity.slideLayout.removeContent();
            // Dragging is re-enabled after the content has been removed.
            activity.slideLayout.setCanDrag(true);
        }
        activity.pagerAdapter.getPrimaryFragment().setUserVisibleHint(false);
    }

    @Override
    public void onDragUp()
    {
        activity.slideLayout.setIsInCompare(((LivingSlideActivity)activity).inCall);
        ((LivingSlideActivity)activity).upArrowLayout.setVisibility(8);
        ((LivingSlideActivity)activity).downArrowLayout.setVisibility(8);
        ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(8);
        // The note shows the connect-mic drag-up text during a call. Outside a call it shows the
        // compare-mic text, but only when matched. When neither holds, it stays GONE from the line
        // above.
        if(!((LivingSlideActivity)activity).inCall) {
            if(((LivingSlideActivity)activity).isMatched) {
                ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(0);
                ((LivingSlideActivity)activity).dragUpNoteText.setText(activity.getString(R.string.compare_mic_drag_up_note));
            }
        } else {
            ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(0);
            ((LivingSlideActivity)activity).dragUpNoteText.setText(activity.getString(R.string.connect_mic_drag_up_note));
        }
    }

    @Override
    public void onDragDown() {
        activity.slideLayout.setIsInCompare(((LivingSlideActivity)activity).inCall);
        ((LivingSlideActivity)activity).upArrowLayout.setVisibility(8);
        ((LivingSlideActivity)activity).downArrowLayout.setVisibility(8);
        ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(8);
        // Makes the same choice as onDragUp, but uses the end-compare string for each case.
        if(!((LivingSlideActivity)activity).inCall) {
            if(((LivingSlideActivity)activity).isMatched) {
                ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(0);
                ((LivingSlideActivity)activity).dragUpNoteText.setText(activity.getString(R.string.compare_mic_drag_up_end_compare));
            }
        } else {
            ((LivingSlideActivity)activity).dragUpNoteText.setVisibility(0);
            ((LivingSlideActivity)activity).dragUpNoteText.setText(activity.getString(R.string.connect_mic_drag_up_end_compare));
        }
    }

    final LivingSlideActivity activity;
}
