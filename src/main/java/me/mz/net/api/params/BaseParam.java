/*
 * Gives subclasses a toMap built by reflection over their own declared fields.
 */
package me.mz.net.api.params;

import java.util.HashMap;

/**
 * 所有请求参数模型的基类，提供转map的实现
 */

public class BaseParam {

    public HashMap<String, String> toMap() {
        return FieldMapUtil.toFieldMap(this);
    }
}
