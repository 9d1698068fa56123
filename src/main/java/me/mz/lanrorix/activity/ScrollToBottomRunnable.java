/*
 * Scrolls MessageChatActivity's message list to its end by selecting the position equal to the
 * adapter's item count.
 */
package me.mz.lanrorix.activity;

class ScrollToBottomRunnable
  implements Runnable
{
  final MessageChatActivity activity;
  
  ScrollToBottomRunnable(MessageChatActivity paramMessageChatActivity)
  {
    this.activity = paramMessageChatActivity;
  }
  
  public void run()
  {
    this.activity.mListView.setSelection(this.activity.chatListAdapter.getCount());
  }
}
