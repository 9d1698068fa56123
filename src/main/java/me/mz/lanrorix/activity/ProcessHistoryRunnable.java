/*
 * Saves each NewsItem in MessageChatActivity's messageList through saveIncomingMessage, in list
 * order. ChatHistoryResponseHandler posts this runnable after filling that list.
 */
package me.mz.lanrorix.activity;

import me.mz.net.api.model.NewsItem;

class ProcessHistoryRunnable
  implements Runnable
{
  final ChatHistoryResponseHandler responseHandler;
  
  ProcessHistoryRunnable(final ChatHistoryResponseHandler responseHandler)
  {
    this.responseHandler = responseHandler;
  }
  
  public void run()
  {
    // The list size is read again on every pass, so the loop always follows the list's current
    // length.
    for (int i = 0; i < this.responseHandler.activity.messageList.size(); i++) {
      this.responseHandler.activity.saveIncomingMessage((NewsItem)this.responseHandler.activity.messageList.get(i));
    }
  }
}
