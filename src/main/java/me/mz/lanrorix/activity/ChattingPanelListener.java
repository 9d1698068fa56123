package me.mz.lanrorix.activity;

import me.mz.lanrorix.chatting.view.CCPChattingFooter2;

/**
 * Keeps the last chat row in sight when the footer's photo panel opens.
 */
class ChattingPanelListener implements CCPChattingFooter2.OnPanelListener {
    final MessageChatActivity activity;

    ChattingPanelListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelShown() {
        activity.mListView.post(new ScrollToBottomRunnable(activity));
    }
}
