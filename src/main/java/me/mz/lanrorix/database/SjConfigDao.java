/*
 * Stores string key-value settings in SJ_Config through BaseDao. saveConfig updates the row whose
 * sjKey matches, or inserts one, and getConfigValue returns that row's sjValue. The lazily created
 * singleton keeps the LanrorixDbHelper it captured at construction until clearInstance drops it.
 */
package me.mz.lanrorix.database;

import android.database.Cursor;

public class SjConfigDao extends BaseDao {
    private static SjConfigDao instance;

    public static SjConfigDao getInstance() {
        if (instance == null) {
            instance = new SjConfigDao();
        }
        return instance;
    }

    public boolean saveConfig(String key, Object value) {
        Object[] values = {key, value};
        // For example, saveConfig("theme", 2) uses the where text "sjKey='theme'" and stores
        // sjValue "2". A null value is stored as "".
        return saveOrUpdate("SJ_Config", new String[]{"sjKey", "sjValue"}, values, "sjKey='" + key + "'");
    }

    public String getConfigValue(String key) {
        String sql = "SELECT * FROM SJ_Config WHERE sjKey=?";
        Cursor cursor = rawQuery2(sql, new String[]{key});
        String val = "";
        try {
            // Returns "" when no row matches. When several rows match, the first one is used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                val = cursor.getString(cursor.getColumnIndex("sjValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return val;
    }

    public void clearInstance() {
        // The next getInstance then builds a new DAO, which captures whichever LanrorixDbHelper is
        // current at that time.
        instance = null;
    }
}
