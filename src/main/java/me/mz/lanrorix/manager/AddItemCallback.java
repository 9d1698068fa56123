/*
 * Callback for ItemManager.addItem: on success it passes the caller's index to the manager's
 * listener when one is set, then reloads the list; on failure it shows a "添加失败" banner on the
 * current activity.
 */
package me.mz.lanrorix.manager;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;

class AddItemCallback implements ApiCallback {
    final int index;
    final ItemManager owner;

    AddItemCallback(ItemManager itemmanager, int i) {
        super();
        owner = itemmanager;
        index = i;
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
        MzApplication.getInstance().getCurrentActivity().showYellowTopWindow("添加失败");
    }
}
