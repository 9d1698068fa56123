/*
 * Opens an ORMLite-backed SQLite database whose file name is the session's account key plus a
 * fixed suffix, and maps one table from ContactsBean. One process-wide instance is built lazily
 * from the application context. getDao hands out DAOs cached by simple class name, so repeated
 * lookups reuse one object. Any change of schema version drops the contacts table and recreates
 * it, which discards its stored rows. close clears the singleton, so the next getInstance builds a
 * fresh helper.
 */
package me.mz.lanrorix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.bean.ContactsBean;

public class AppDbHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Computed once, when the class is first initialised. A later change of account key does not
     * change this name, even after close resets the instance.
     */
    private static final String dbName = AppSession.getInstance().getAccountKey() + "_shanjian.db";
    private static final int dbVersion = 5;
    private static AppDbHelper instance;
    private Map<String, Dao> daoCache;

    private AppDbHelper(Context context) {
        super(context, dbName, null, dbVersion);
        this.daoCache = new HashMap<String, Dao>();
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ContactsBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes the drop ignore errors, for example when the table does not
            // exist yet, so onCreate still runs.
            TableUtils.dropTable(connectionSource, ContactsBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The helper is built from the application context, so the long-lived singleton holds no
     * reference to the caller's own context.
     */
    public static synchronized AppDbHelper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (AppDbHelper.class) {
                if (instance == null) {
                    instance = new AppDbHelper(applicationContext);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        D dao = null;
        String className = clazz.getSimpleName();
        if (daoCache.containsKey(className)) {
            dao = (D) daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        // Nulling the static field makes the next getInstance construct a new helper. The DAOs
        // cached in this instance are dropped along with it.
        instance = null;
    }


}
