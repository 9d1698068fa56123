/*
 * Manages the per-account SQLite file named after the session's account key, at schema version 5.
 * On first open it creates the message, conversation, friend, notice, config and SJ_ tables.
 * getInstance builds one shared helper lazily, and BaseDao and MessageDao reach the database
 * through getWritableDb. On upgrade, mb_message is rebuilt by renaming it, recreating it, copying
 * rows and dropping the copy, and the friend, config and SJ_ tables are created if absent, all in
 * one transaction. closeDatabase closes the connection and resets the singleton, so the next
 * getInstance reads the account key again and may open a different file.
 */
package me.mz.lanrorix.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;

public class LanrorixDbHelper extends SQLiteOpenHelper {

    /**
     * Public and mutable. closeDatabase sets it to null.
     */
    public static LanrorixDbHelper instance;

    /**
     * Created lazily on first call, synchronised, from the application's base context.
     */
    public static synchronized LanrorixDbHelper getInstance() {
        if (instance == null) {
            // After closeDatabase this runs again and names the file from the account key current
            // at that moment.
            instance = new LanrorixDbHelper(MzApplication.getInstance().getBaseContext());
        }
        return instance;
    }

    private LanrorixDbHelper(Context context) {
        // For account key "abc" the file is "abc.db". Raising the version literal makes
        // SQLiteOpenHelper run onUpgrade on existing files.
        super(context, AppSession.getInstance().getAccountKey() + ".db", null, 5);
        LogUtils.d("DatabaseManager", "constructor" + "getSqliteDB():" + AppSession.getInstance().getAccountKey());
    }

    public void closeDatabase() {
        // getWritableDb opens or creates the database when it is not yet open, so closing an
        // unopened helper first opens it.
        if (getWritableDb() != null) {
            getWritableDb().close();
        }
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.i("DatabaseManager", "constructor" + " CREATE_MESSAGE_TABLE");
        // reserved1 through reserved10 are spare text columns. MessageDao keeps the image
        // blur-tips flag in reserved1.
        db.execSQL("create table if not exists mb_message (_id integer primary key autoincrement not null,conversationId text,content text,createdTime long,duration integer,localPath text,url text,msgId text,msgType integer,isRead integer,senderId text,serverTime long,state integer,userData text,totalLen long,bigImgPath text,thumbImgPath text,imgInfo text,img_blur_level integer,img_blur_msg_id text,reserved1 text,reserved2 text,reserved3 text,reserved4 text,reserved5 text,reserved6 text,reserved7 text,reserved8 text,reserved9 text,reserved10 text )");
        LogUtils.i("DatabaseManager", "constructor" + " CREATE_CONVERSATION_TABLE");
        db.execSQL("create table if not exists conversation (_id integer primary key autoincrement not null,conversationId text,user_friend_id long,lanrorix_id text,friend_lanrorix_id text,is_push integer,end_time long,isdelete integer,creator text,create_time long,modifier text,modify_time long,date_explain text,subAccountSid text,voipAccount text,nick text,sex integer,user_img_url text,draft text,draft_time long,reserved1 text,reserved2 text,reserved3 text,reserved4 text,reserved5 text,reserved6 text,reserved7 text,reserved8 text,reserved9 text,reserved10 text )");
        LogUtils.i("DatabaseManager", "constructor" + " CREATE_NOTICE_TABLE");
        // The old friend list (FriendAdapter) keeps its friends here.
        db.execSQL("create table if not exists mb_friend (_id integer primary key autoincrement not null,user_friend_id long,lanrorix_id text,friend_lanrorix_id text,is_push integer,end_time long,isdelete integer,creator text,create_time long,modifier text,modify_time long,date_explain text,subAccountSid text,voipAccount text,nick text,sex integer,user_img_url text,active_state integer,passive_state integer )");
        // Every table is created with "if not exists", so running onCreate on a file that already
        // has some of them creates only the missing ones.
        db.execSQL("create table if not exists mb_notice (_id integer primary key autoincrement not null,news_id text,lanrorix_id text,title text,noticeContent text,type text,state text,create_time text )");
        // sjKey has no unique constraint. One row per key depends on SjConfigDao writing through
        // saveOrUpdate.
        db.execSQL("CREATE TABLE IF NOT EXISTS SJ_Config ( _id integer primary key autoincrement not null,sjKey text,sjValue text ) ");
        // Counters and state columns default to 0, so inserts that leave them out still read back
        // as numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS SJ_Friend ( _id integer primary key autoincrement not null,friendUserId text,friendLanrorixId text,phone text,nickName text,sex integer,age integer,userImgUrl text,remarks text,province text,city text,signature text,activeState integer default 0,passiveState integer default 0,lastMessageTime long default 0,createTime text,unRead integer default 0,lastAccessTime long default 0 )");
        db.execSQL("CREATE TABLE IF NOT EXISTS SJ_Message ( _id integer primary key autoincrement not null,friendLanrorixId text,sendUserId text,receiverUserId text,localMessageId text,messageId text,messageType integer,messageContent text,mediaUrl text,thumbUrl text,createTime text,readState integer default 0,state integer default 0,cacheState integer default 0 ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version numbers are only logged. The same steps run for every upgrade, whatever the
        // old version.
        upgradeTables(db, oldVersion, newVersion);
    }

    private void upgradeTables(SQLiteDatabase db, int currentVersion, int newVersion) {
        LogUtils.d("DatabaseManager", "update Dadtabase" + " oldversion:" + currentVersion + " newVersion:" + newVersion);
        try {
            db.beginTransaction();
            LogUtils.d("DatabaseManager", "update Dadtabase" + " RENAME_MESSAGE_TABLE_TEMP");
            // The old rows are kept under a temporary name until they have been copied. If this or
            // any later statement throws, the error is printed and endTransaction runs without a
            // success mark, so the statements are rolled back.
            db.execSQL("alter table mb_message rename to mb_message_temp");
            LogUtils.d("DatabaseManager", "update Dadtabase" + " CREATE_MESSAGE_TABLE");
            db.execSQL("create table if not exists mb_message (_id integer primary key autoincrement not null,conversationId text,content text,createdTime long,duration integer,localPath text,url text,msgId text,msgType integer,isRead integer,senderId text,serverTime long,state integer,userData text,totalLen long,bigImgPath text,thumbImgPath text,imgInfo text,img_blur_level integer,img_blur_msg_id text,reserved1 text,reserved2 text,reserved3 text,reserved4 text,reserved5 text,reserved6 text,reserved7 text,reserved8 text,reserved9 text,reserved10 text )");
            LogUtils.d("DatabaseManager", "update Dadtabase" + " COPY_DATA_TO_NEW_MESSAGE");
            // Copies _id and the first 18 data columns only. In copied rows, img_blur_level,
            // img_blur_msg_id and all reserved columns start as null.
            db.execSQL("insert into mb_message(_id,conversationId,content,createdTime,duration,localPath,url,msgId,msgType,isRead,senderId,serverTime,state,userData,totalLen,bigImgPath,thumbImgPath,imgInfo) select _id,conversationId,content,createdTime,duration,localPath,url,msgId,msgType,isRead,senderId,serverTime,state,userData,totalLen,bigImgPath,thumbImgPath,imgInfo from mb_message_temp");
            LogUtils.d("DatabaseManager", "update Dadtabase" + " DELETE_OLD_MESSAGE");
            db.execSQL("drop table if exists mb_message_temp");
            // These tables are created only when absent. An existing table keeps its old columns,
            // even if the definition here has more.
            db.execSQL("create table if not exists mb_friend (_id integer primary key autoincrement not null,user_friend_id long,lanrorix_id text,friend_lanrorix_id text,is_push integer,end_time long,isdelete integer,creator text,create_time long,modifier text,modify_time long,date_explain text,subAccountSid text,voipAccount text,nick text,sex integer,user_img_url text,active_state integer,passive_state integer )");
            db.execSQL("CREATE TABLE IF NOT EXISTS SJ_Config ( _id integer primary key autoincrement not null,sjKey text,sjValue text ) ");
            db.execSQL("CREATE TABLE IF NOT EXISTS SJ_Friend ( _id integer primary key autoincrement not null,friendUserId text,friendLanrorixId text,phone text,nickName text,sex integer,age integer,userImgUrl text,remarks text,province text,city text,signature text,activeState integer default 0,passiveState integer default 0,lastMessageTime long default 0,createTime text,unRead integer default 0,lastAccessTime long default 0 )");
            db.execSQL("CREATE TABLE IF NOT EXISTS SJ_Message ( _id integer primary key autoincrement not null,friendLanrorixId text,sendUserId text,receiverUserId text,localMessageId text,messageId text,messageType integer,messageContent text,mediaUrl text,thumbUrl text,createTime text,readState integer default 0,state integer default 0,cacheState integer default 0 ) ");
            // Must come after every statement, so that endTransaction commits instead of rolling
            // back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the transaction opened above is always closed.
            db.endTransaction();
        }
    }

    /**
     * The first call opens or creates the file, which can trigger onCreate or onUpgrade.
     */
    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

}
