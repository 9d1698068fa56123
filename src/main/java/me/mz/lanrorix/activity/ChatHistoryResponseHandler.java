/*
 * Loads chat history into MessageChatActivity. A failure shows an error window. A success replaces
 * the activity's messageList with the parsed NewsItem list and, when that list is non-empty, posts
 * ProcessHistoryRunnable to save each item.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;

import java.util.ArrayList;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class ChatHistoryResponseHandler implements ApiCallback {
  final MessageChatActivity activity;

   ChatHistoryResponseHandler(
     MessageChatActivity paramMessageChatActivity) {
    this.activity = paramMessageChatActivity;
  }

  public void onFailed(int paramInt,  String paramString) {
    this.activity.showWindow(true, paramString);
  }

  public void onSuccess( Object paramObject) {
    // The list is emptied before the reply is checked, so a reply with no object leaves the list
    // empty.
    this.activity.messageList.clear();
    paramObject = (ApiResult)paramObject;
    if (((ApiResult)paramObject).getObject() != null) {
      ResultParser.parseObject((ApiResult)paramObject, new ChatHistoryTypeToken(this).getType());
      paramObject = (ArrayList)((ApiResult)paramObject).getObject();
      if (paramObject != null) {
        this.activity.messageList.addAll((ArrayList)paramObject);
        if (((ArrayList)paramObject).size() != 0) {
          // Posting through a new Handler defers the saving to a later turn of the current
          // thread's looper, after this callback has returned.
          new Handler().post(new ProcessHistoryRunnable(this));
        }
      }
    }
  }
}
