/*
 * Singleton lookup over a static list of key/value items that loadTypes requests from the server
 * with type 1, handing the reply to TypeListCallback.
 */
package me.mz.lanrorix.manager;

import java.util.ArrayList;
import java.util.List;

import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.KeyValueItem;
import me.mz.net.api.params.TypeParam;

public class TypeManager {
    /** 未完成视频的地址类型 */
    public static final String URL_VIDEO_UNFINISHED = "URL_VIDEO_UNFINISHED";

    static List<KeyValueItem> types = new ArrayList<KeyValueItem>();

    private TypeManager() {
    }

    private static TypeManager instance = new TypeManager();

    public static TypeManager getInstance() {
        return instance;
    }

    public KeyValueItem findType(String key) {
        // Linear search by key; null when nothing matches or the list is still empty. key must be
        // non-null because equals is called on it.
        for (int i = 0; i < types.size(); i++) {
            KeyValueItem item = types.get(i);
            if (key.equals(item.getKey()))
                return item;
        }
        return null;
    }

    public void loadTypes() {
        TypeParam param = new TypeParam();
        param.setType(1);
        MzEndpoints.getOpenTypeByType(param, new TypeListCallback(this));
    }
}
