package me.mz.lanrorix.manager;

import java.util.ArrayList;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;

class ItemListCallback implements ApiCallback {
    final ItemManager owner;

    ItemListCallback(ItemManager graffitimanager) {

        super();
        owner = graffitimanager;
    }

    @Override
    public void onSuccess(Object obj) {
        ApiResult result = (ApiResult) obj;
        if (result != null) {
            ResultParser.parseObject(result, (new ItemListTypeToken(this)).getType());
            // Clearing first empties the old list that earlier getItems callers still hold; then a
            // new list, if the reply carries one, replaces it.
            ArrayList list = (ArrayList) result.getObject();
            owner.items.clear();
            if (list != null) {
                owner.items = list;
            }
        }
    }

    /**
     * Failures are silent, and the items stay unchanged.
     */
    @Override
    public void onFailed(int type, String message) {
    }
}
