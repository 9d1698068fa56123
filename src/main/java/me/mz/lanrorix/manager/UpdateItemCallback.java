/*
 * Callback for ItemManager.updateItem: on success it passes the caller's index to the listener
 * when one is set and reloads the list; on failure it shows a "修改失败" banner on the current
 * activity.
 */
package me.mz.lanrorix.manager;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;

class UpdateItemCallback implements ApiCallback {
    final int index;
    final ItemManager owner;

    UpdateItemCallback(ItemManager itemmanager, int i) {

        super();
        index = i;
        owner = itemmanager;
    }

    @Override
    public void onSuccess(Object obj) {
        if (owner.listener != null) {
            owner.listener.onIndex(index);
        }
        owner.loadItems();
    }

    @Override
    public void onFailed(int type, String message) {
        MzApplication.getInstance().getCurrentActivity().showYellowTopWindow("修改失败");

    }
}
