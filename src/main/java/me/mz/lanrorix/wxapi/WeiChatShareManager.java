/*
 * Sends content to WeChat through one shared SDK handle that lives in a lazily built singleton.
 * Each share method first calls isWeiXinInstalled, which builds a new API object, stores it in api
 * and checks that the WeChat client is present. If it is missing, the method shows a toast and
 * stops. Otherwise it builds a WXMediaMessage and sends it with api. The two code-share methods
 * wrap a web page link that carries the user's nickname and a code, and they log a share event.
 * shareFriend sends a plain-text invitation instead. The scene argument is passed through to the
 * request unchanged.
 */
package me.mz.lanrorix.wxapi;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.dev.tools.util.LogUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.manager.TypeManager;
import me.mz.lanrorix.utils.EventUtil;
import me.mz.net.api.model.KeyValueItem;

public class WeiChatShareManager {
    private static final String TAG = "WeiChatShareManager";

    /**
     * The holder class is initialised only when getInstance first reads it, so the JVM's
     * class-initialisation rules create exactly one instance without explicit locking.
     */
    private static class ClassHolder {
        private static WeiChatShareManager instance = new WeiChatShareManager();
    }

    public static WeiChatShareManager getInstance() {
        return ClassHolder.instance;
    }

    private WeiChatShareManager() {
    }

    /**
     * Shared by all share methods. It holds whatever the last isWeiXinInstalled call created,
     * which is why each share method calls that check before it uses sendReq.
     */
    private IWXAPI api;

    public boolean isWeiXinInstalled(Activity context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Returns false when the factory gives back no API object.
        return api == null ? false : api.isWXAppInstalled();
    }

    public void shareSelfVideo(Activity context, int scene, String code, String url) {
        if (!isWeiXinInstalled(context)) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // The second argument is true only when the session's user type is 2.
        EventUtil.sendEvent("1V1_code_share", AppSession.getInstance().getUserType() == 2);
        WXWebpageObject webPage = new WXWebpageObject();
        String name = AppSession.getInstance().getNickname();
        // The nickname is percent-encoded twice. For example, "é" becomes "%C3%A9" and then
        // "%25C3%25A9", so the page needs to decode it twice to get the name back.
        webPage.webpageUrl = context.getString(R.string.wechat_share_link_self_video) + "?name=" + Uri.encode(Uri.encode(name)) + "&code=" + code + "&url=" + url;
        LogUtils.d(TAG, "url:" + webPage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = context.getString(R.string.share_self_video_titile);
        msg.description = context.getString(R.string.share_self_video_descript, code);
        // The launcher icon is used as the thumbnail, decoded from resources on each share.
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time is used as the transaction id, so each request gets its own
        // label.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Works the same way as shareSelfVideo, but uses the plain share link with no url parameter,
     * and the title is formatted with the nickname.
     */
    public void shareWeiXin(Activity context, int scene, String code) {

        if (!isWeiXinInstalled(context)) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        EventUtil.sendEvent("1V1_code_share", AppSession.getInstance().getUserType() == 2);

        WXWebpageObject webPage = new WXWebpageObject();

        String name = AppSession.getInstance().getNickname();

        webPage.webpageUrl = context.getString(R.string.wechat_share_link) + "?name=" + Uri.encode(Uri.encode(name)) + "&code=" + code;

        LogUtils.d(TAG, "url:" + webPage.webpageUrl);

        WXMediaMessage msg = new WXMediaMessage(webPage);

        msg.title = context.getString(R.string.wechat_share_title, name);
        msg.description = context.getString(R.string.wechat_share_description, code);
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }

    public void shareFriend(Activity context, int scene) {
        if (!isWeiXinInstalled(context)) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXTextObject textObj = new WXTextObject();
        // The invitation text is filled in only when this type lookup returns an item. It is the
        // configured copy followed by a line that asks the recipient to add the user's phone
        // number.
        KeyValueItem keyValue = TypeManager.getInstance().findType("WEIXIN_INVITATION_COPY");
        if (keyValue != null)
            textObj.text = keyValue.getValue() + "\r\n\r\n记得加我手机号" + AppSession.getInstance().getUserManager().getPhone() + "为好友哦~";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The description repeats the message text.
        msg.description = textObj.text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

}
