/*
 * Gives subclasses table access through SQL built from strings. saveOrUpdate probes with exists,
 * then either updates or inserts. Each value is stored as its toString text, or as an empty string
 * when it is null. The protected helpers pass straight through to the writable database of the
 * captured helper. Subclasses that use the transaction helpers must call begin, then
 * setTransactionSuccessful, then end, on the same thread.
 */
package me.mz.lanrorix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base for DAOs that build SQL from strings over LanrorixDbHelper. The helper is captured when the
 * object is constructed, so it keeps that helper even after closeDatabase replaces the singleton.
 */
public abstract class BaseDao {
    private LanrorixDbHelper dbHelper = LanrorixDbHelper.getInstance();

    protected SQLiteDatabase getDatabase() {
        return dbHelper.getWritableDb();
    }

    /**
     * whereClause is raw SQL text. The existence check and the write that follows are two separate
     * statements, not one transaction.
     */
    public boolean saveOrUpdate(String tableName, String[] columns, Object[] values, String whereClause) {
        if (exists(whereClause, tableName)) {
            return update(tableName, columns, values, whereClause);
        } else {
            return insert2(tableName, columns, values);
        }
    }

    public boolean exists(String whereClause, String tableName) {
        Cursor c = null;
        int count = 0;
        // For example, table "SJ_Config" with where "sjKey='a'" yields "select * from SJ_Config
        // where sjKey='a'". A failing query is swallowed, so count stays 0 and the method returns
        // false, which makes saveOrUpdate insert.
        String sql = "select * from " + tableName + " where " + whereClause;
        try {
            c = rawQuery2(sql, null);
            if (c != null) {
                c.moveToNext();
                count = c.getCount();
            }
        } catch (Exception e) {
            // Do nothing
        } finally {
            if (c != null) {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }
        return count > 0;
    }

    public boolean update(String tableName, String[] columns, Object[] values, String whereClause) {
        // Rejects the call only when the table name, columns and values are all empty at once.
        if (tableName.length() == 0 && columns.length == 0 && values.length == 0) {
            return false;
        }
        // When the lengths differ, nothing is written.
        if(columns.length != values.length) {
            return false;
        }

        ContentValues cv = new ContentValues();
        for(int i= 0; i < columns.length; i++) {
            cv.put(columns[i], values[i] == null ? "" : values[i].toString());
        }
        // A null or empty where clause is passed as null, which updates every row in the table.
        // Returns true whether or not any row matched.
        getDatabase().update(tableName, cv, whereClause != null && whereClause.length() > 0 ? whereClause : null, null);
        return true;
    }

    public boolean insert2(String tableName ,String[] columns, Object[] values) {
        ContentValues cv = new ContentValues();
        // Assumes values has at least as many entries as columns. Null values are stored as "".
        for (int i = 0; i < columns.length; i++) {
            cv.put(columns[i], values[i] != null ? values[i].toString() : "");
        }
        // insertRow returns -1 when the insert fails, so success means any other row ID.
        int result = (int) insertRow(tableName, null, cv);
        return result != -1;
    }

    protected final Cursor rawQuery2(String sql, String[] selectionArgs) {
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * If the insert succeeded, the row ID of the newly inserted row is returned, or -1 if there was an error inserting a row.
     */
    protected final long insertRow(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    protected final void execSql(String sql) {
        getDatabase().execSQL(sql);
    }

    protected final int deleteRows(String table, String whereClause, String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    protected final void beginTransaction2() {
        getDatabase().beginTransaction();
    }

    protected final void endTransaction2() {
        getDatabase().endTransaction();
    }

    protected final void setTransactionSuccessful2() {
        getDatabase().setTransactionSuccessful();
    }


}
