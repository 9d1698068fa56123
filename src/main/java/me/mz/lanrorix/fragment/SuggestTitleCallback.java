/*
 * Handles the reply with suggested room titles. On success it parses the result into ConfigItem
 * items and stores the list in suggestRooms. When exactly three arrive, it fills the three title
 * slots of the create-room view. A failure is only logged.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ConfigItem;
import me.mz.net.api.model.ResultParser;

class SuggestTitleCallback implements ApiCallback {
    final MicRoomListFragment fragment;

    SuggestTitleCallback(MicRoomListFragment roomListFragment) {
        fragment = roomListFragment;
    }

    @Override
    public void onSuccess(Object object) {
        ApiResult result = (ApiResult) object;
        if (result.getObject() != null) {
            Type t = new SuggestTitleTypeToken(SuggestTitleCallback.this).getType();
            ResultParser.parseObject(result, t);

            ArrayList<ConfigItem> list = (ArrayList<ConfigItem>) result.getObject();
            fragment.suggestRooms = list;
            // Any other count, such as two or four, leaves the title slots unchanged even though
            // suggestRooms is updated.
            if (list != null && list.size() == 3) {
                fragment.createRoomView.setRoomSuggestTitle1(list.get(0).getTitle());
                fragment.createRoomView.setRoomSuggestTitle2(list.get(1).getTitle());
                fragment.createRoomView.setRoomSuggestTitle3(list.get(2).getTitle());
            }
        }
    }

    @Override
    public void onFailed(int errType, String errMsg) {
        LogUtils.debug("MicRoomListFragment", "getSuggestRoomTitle failed msg:" + errMsg);
    }
}
