/*
 * Callback that, on a reply with a non-null object, converts that object to a list of key-value
 * items and stores it in TypeManager's static types field; any other reply leaves the field as it
 * was.
 */
package me.mz.lanrorix.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.KeyValueItem;
import me.mz.net.api.model.ResultParser;

/**
 * Replaces TypeManager's shared list with the returned items. Failures are silent.
 */
class TypeListCallback implements ApiCallback {
    final TypeManager owner;

    TypeListCallback(TypeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        ApiResult result = (ApiResult) obj;
        if (result != null && result.getObject() != null) {
            ResultParser.parseObject(result, new TypeToken<ArrayList<KeyValueItem>>() {
            }.getType());
            // The unchecked cast expects parseObject to have replaced the result's object with the
            // typed list; parseObject's return value is not used.
            TypeManager.types = (List<KeyValueItem>) result.getObject();
        }
    }

    @Override
    public void onFailed(int type, String message) {
    }
}
