/*
 * Handles the server reply to sending a news-style chat message from MessageChatActivity,
 * identified by the local message id given at construction. On failure it marks that message
 * FAILED in both the MessageDao database and the in-memory ChatMessageManager list, then refreshes
 * the chat adapter. On success it parses the reply into a News, replaces the local id with the
 * server news id and sets SUCCESS. It does this first in memory, if the message is listed there,
 * and then in the database.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.application.AppSession;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.chatting.MZMessage;
import me.mz.lanrorix.database.MessageDao;
import me.mz.lanrorix.manager.ChatMessageManager;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.News;
import me.mz.net.api.model.ResultParser;
import com.dev.tools.util.LogUtils;

class AddNewsResponseHandler implements ApiCallback {
  final MessageChatActivity activity;
  /**
   * Local id the message was stored under before sending. Both stores are looked up by this id
   * together with the current session user id.
   */
  final String messageId;

  AddNewsResponseHandler(MessageChatActivity paramMessageChatActivity,  String paramString) {
    this.activity = paramMessageChatActivity;
    this.messageId = paramString;
  }

  public void onFailed(int paramInt,  String paramString) {
    // The two stores take their arguments in different orders: MessageDao takes the user id first,
    // and ChatMessageManager takes the message id first.
    MessageDao.getInstance().updateState(AppSession.getInstance().getUserId(), this.messageId, ECMessage.MessageStatus.FAILED.ordinal());
    ChatMessageManager.getInstance().updateState(this.messageId, AppSession.getInstance().getUserId(), ECMessage.MessageStatus.FAILED.ordinal());
    this.activity.chatListAdapter.notifyDataSetChanged();
    LogUtils.d("MessageChatActivity", "send lanrorix secreatry message failed:" + paramString);
  }

  public void onSuccess(Object paramObject) {
    paramObject = (ApiResult)paramObject;
    if (((ApiResult)paramObject).getObject() != null) {
      // Converts the raw result object in place to a News. The cast on the next line relies on
      // this step having run.
      ResultParser.parseObject((ApiResult)paramObject, new AddNewsTypeToken(this).getType());
      paramObject = (News)((ApiResult)paramObject).getObject();
      LogUtils.d("MessageChatActivity", "add news new_id:" + ((News)paramObject).getNewsId());
      // An index of -1 means the message is not in the in-memory list, so only the database row is
      // updated.
      int i = ChatMessageManager.getInstance().indexOf(AppSession.getInstance().getUserId(), this.messageId);
      if (i != -1)
      {
        MZMessage ecMessage = ChatMessageManager.getInstance().getMessage(i);
        ecMessage.setMsgId(((News)paramObject).getNewsId() + "");
        ecMessage.setState(ECMessage.MessageStatus.SUCCESS.ordinal());
        ChatMessageManager.getInstance().setMessage(i, ecMessage);
        this.activity.chatListAdapter.setMessages(ChatMessageManager.getInstance().getMessages());
        this.activity.chatListAdapter.notifyDataSetChanged();
      }
      // Runs whether or not the message was found in memory. The row is still found by the old
      // local id, which this call replaces with the news id.
      MessageDao.getInstance().updateStateAndMsgId(this.messageId, AppSession.getInstance().getUserId(), ((News)paramObject).getNewsId() + "", ECMessage.MessageStatus.SUCCESS.ordinal());
    }
  }
}
