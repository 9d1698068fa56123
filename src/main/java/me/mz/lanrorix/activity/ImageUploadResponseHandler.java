/*
 * First step in sending an image message from MessageChatActivity. It receives a Qiniu upload
 * token and a base URL from the server, then uploads the image file. The upload result goes to
 * QiniuUploadCompletionHandler, which either builds the image URL and has the activity send it, or
 * calls this class's onFailed. Every failure marks the message FAILED in MessageDao and
 * ChatMessageManager and refreshes the chat adapter.
 */
package me.mz.lanrorix.activity;

import android.util.Log;

import java.io.File;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.chatting.MZImageMessage;
import me.mz.lanrorix.database.MessageDao;
import me.mz.lanrorix.manager.ChatMessageManager;
import com.yuntongxun.ecsdk.ECMessage;
import me.mz.lanrorix.utils.AppDirectories;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;
import com.dev.tools.util.LogUtils;

class ImageUploadResponseHandler implements ApiCallback {
  final MessageChatActivity activity;
  final MZImageMessage message;
  /**
   * Neither value is used here. Both are passed on, with the message id, to the activity's
   * sendImageUrlMessage once the upload finishes.
   */
  final int position;
  final int extra;

  ImageUploadResponseHandler( MessageChatActivity paramMessageChatActivity,  MZImageMessage paramECMessage, int paramInt1, int paramInt2) {
    this.activity = paramMessageChatActivity;
    this.message = paramECMessage;
    this.position = paramInt1;
    this.extra = paramInt2;
  }

  public void onFailed(int paramInt,  String paramString) {
    // Type 2 clears the logged-in flag; the message is marked failed, so it can be sent again.
    if (paramInt == 2) {
      AppSession.getInstance().setLoggedIn(false);
    }
    // Here both stores are keyed by the message's own sender id and message id, not by the session
    // user id.
    MessageDao.getInstance().updateState(this.message.getSenderId(), this.message.getMsgId(), ECMessage.MessageStatus.FAILED.ordinal());
    ChatMessageManager.getInstance().updateState(this.message.getMsgId(), this.message.getSenderId(), ECMessage.MessageStatus.FAILED.ordinal());
    this.activity.chatListAdapter.notifyDataSetChanged();
    Log.d("MessageChatActivity", "type:" + paramInt + "msg:" + paramString);
  }

  public void onSuccess(Object paramObject) {
    ApiResult apiResult = (ApiResult)paramObject;
    if (apiResult.getObject() != null) {
      // Turns the raw reply into a QiniuUpload in place, before the cast on the next line.
      ResultParser.parseObject(apiResult, new ImageUploadTokenTypeToken(this).getType());
      QiniuUpload qiniuUpload = (QiniuUpload)apiResult.getObject();
      String token = qiniuUpload.getTokenQiniu();
      // Base URL that the upload key is appended to once the upload succeeds.
      String imageUrl = qiniuUpload.getUrl();
      Log.d("MessageChatActivity", "get qiniu token");
      // With a null or empty token, nothing is uploaded and the message is marked failed.
      if ((token != null) && (!token.isEmpty())) {
        // The file sits in the app image directory under its big-image path, and that same path is
        // used as the upload key. For example, directory D and path p.jpg give the file D/p.jpg
        // and the key p.jpg.
        String filePath = AppDirectories.getImageDirectory() + "/" + this.message.getBigImgPath();
        LogUtils.d("MessageChatActivity", "updateImageToServer filePath:" + filePath);
        File file = new File(filePath);
        MzApplication.getUploadManager().put(file.getPath(), this.message.getBigImgPath(), token, new QiniuUploadCompletionHandler(this, imageUrl), null);
      } else {
        MessageDao.getInstance().updateState(this.message.getSenderId(), this.message.getMsgId(), ECMessage.MessageStatus.FAILED.ordinal());
        ChatMessageManager.getInstance().updateState(this.message.getMsgId(), this.message.getSenderId(), ECMessage.MessageStatus.FAILED.ordinal());
        this.activity.chatListAdapter.notifyDataSetChanged();
      }
    }
  }
}
