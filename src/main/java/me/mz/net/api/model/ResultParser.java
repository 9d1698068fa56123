package me.mz.net.api.model;

import com.dev.tools.util.JsonUtils;
import java.lang.reflect.Type;

public class ResultParser {
    // Re-serializes the generic result object and parses it again into the requested type
    public static void parseObject(ApiResult result, Type type) {
        String json = JsonUtils.toJson(result.getObject());
        Object object = JsonUtils.fromJson(json, type);
        // Replaces the payload in place; callers read it back with getObject and cast it to the
        // requested type.
        result.setObject(object);
    }
}
