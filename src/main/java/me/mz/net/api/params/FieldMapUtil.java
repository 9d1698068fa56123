/*
 * Turns an object's own declared fields into a string map keyed by field name, reading each one by
 * reflection.
 */
package me.mz.net.api.params;

import java.lang.reflect.Field;
import java.util.HashMap;

public class FieldMapUtil {
    public static HashMap<String, String> toFieldMap(Object obj) {
        HashMap<String, String> map = new HashMap<>();
        // getDeclaredFields covers only the runtime class, so inherited fields are left out.
        for (Field field : obj.getClass().getDeclaredFields()) {
            try {
                Field declaredField = obj.getClass().getDeclaredField(field.getName());
                declaredField.setAccessible(true);
                Object o = declaredField.get(obj);
                // Null becomes "" and other values use toString, so an int field holding 0 gives
                // "0".
                map.put(field.getName(), o == null ? "" : o.toString());
            } catch (Exception e) {
                // A field that fails to read is logged and left out of the map.
                e.printStackTrace();
            }
        }
        return map;
    }
}
