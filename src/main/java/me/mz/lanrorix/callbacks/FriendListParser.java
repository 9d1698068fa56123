/*
 * Runs on its own thread to parse a friend-list reply as FriendList and write it to FriendDatabase
 * through updateFriendList. Nothing is reported back to FriendManager or its listeners. Callers
 * see the new data only by querying the database again.
 */
package me.mz.lanrorix.callbacks;

import com.dev.tools.utils.LogUtils;

import java.lang.reflect.Type;

import me.mz.lanrorix.database.FriendDatabase;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.FriendList;
import me.mz.net.api.model.ResultParser;

class FriendListParser implements Runnable {

    final FriendListCallback owner;
    final ApiResult response;

    FriendListParser(FriendListCallback owner, ApiResult response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        Type mType = new FriendListType(this).getType();
        // The cast below relies on parseObject having converted the payload held by the response.
        ResultParser.parseObject(response, mType);
        FriendList vo = (FriendList) response.getObject();
        // A null payload ends the run without touching the database.
        if (vo == null) {
            return;
        }

        FriendDatabase.getInstance().updateFriendList(vo);

        // vo is non-null here, since a null payload returns before the database call above.
        LogUtils.debug("FriendListVO", "FriendListVO = " + vo.toString());
    }

}
