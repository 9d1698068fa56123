/*
 * Receives the room list reply for LivingMultipleRoomActivity. A non-null payload is parsed as a
 * list of RoomListInfo, stored in roomItems and bound to the views. A null payload binds nothing,
 * and a failure is only logged.
 */
package me.mz.lanrorix.activity;

import java.util.ArrayList;

import com.dev.tools.log.LogUtils;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class RoomListCallback implements ApiCallback
{
    RoomListCallback(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result)
    {
        ApiResult apiResult = (ApiResult)result;
        LogUtils.debug("LivingMultipleRoomActivity", "mzResult = " + apiResult.toString());
        if(apiResult.getObject() != null)
        {

            // The next line casts apiResult.getObject() to ArrayList, so it relies on this parse
            // having stored the list back in apiResult.
            ResultParser.parseObject(apiResult, (new RoomListTypeToken(this)).getType());
            activity.roomItems = (ArrayList) apiResult.getObject();
            activity.bindRoomData(activity.roomItems);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg)
    {
        LogUtils.info("LivingMultipleRoomActivity", "result = onFailed" + msg);
    }

    final LivingMultipleRoomActivity activity;
}
