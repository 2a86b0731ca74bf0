/*
 * Manages a greenDAO SQLite schema at version 4, covering twenty-two entity DAOs that are listed
 * in the same order for table creation, table dropping and registration. Constructing a DaoMaster
 * registers every DAO class, which fills the base class's daoConfigMap; each DaoSession it hands
 * out shares that map and the same database. OpenHelper creates all tables the first time a
 * database file is opened, and DevOpenHelper handles any version increase by dropping every table
 * and creating them again empty. newDevSession chains these steps: open the database, wrap it in a
 * master, then start a session.
 */
package com.fenmevik.component.sns.app.data.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same value goes to the master and to the open helper; raising it to 5 makes a database
     * stored at version 4 call onUpgrade(db, 4, 5) when it is next opened.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, each DAO emits CREATE TABLE IF NOT EXISTS, so calling this
        // against tables that already exist does no harm.
        DynamicToolBeanDao.createTable(db, ifNotExists);
        AccountBeanDao.createTable(db, ifNotExists);
        TSPNotificationBeanDao.createTable(db, ifNotExists);
        DynamicDetailBeanDao.createTable(db, ifNotExists);
        GroupDynamicCommentListBeanDao.createTable(db, ifNotExists);
        ChatGroupBeanDao.createTable(db, ifNotExists);
        GroupDynamicListBeanDao.createTable(db, ifNotExists);
        TopDynamicBeanDao.createTable(db, ifNotExists);
        DynamicBeanDao.createTable(db, ifNotExists);
        CommentedBeanDao.createTable(db, ifNotExists);
        UserTagBeanDao.createTable(db, ifNotExists);
        DynamicDigListBeanDao.createTable(db, ifNotExists);
        FlushMessagesDao.createTable(db, ifNotExists);
        TopicListBeanDao.createTable(db, ifNotExists);
        DynamicDetailBeanV2Dao.createTable(db, ifNotExists);
        SystemConversationBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        SendDynamicDataBeanV2Dao.createTable(db, ifNotExists);
        JpushMessageBeanDao.createTable(db, ifNotExists);
        DynamicCommentBeanDao.createTable(db, ifNotExists);
        DigedBeanDao.createTable(db, ifNotExists);
        BackgroundRequestTaskBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists set to true, tables that are missing are skipped rather than raising an
        // error; adding a new entity means adding it here, in createAllTables and in the
        // constructor's registrations.
        DynamicToolBeanDao.dropTable(db, ifExists);
        AccountBeanDao.dropTable(db, ifExists);
        TSPNotificationBeanDao.dropTable(db, ifExists);
        DynamicDetailBeanDao.dropTable(db, ifExists);
        GroupDynamicCommentListBeanDao.dropTable(db, ifExists);
        ChatGroupBeanDao.dropTable(db, ifExists);
        GroupDynamicListBeanDao.dropTable(db, ifExists);
        TopDynamicBeanDao.dropTable(db, ifExists);
        DynamicBeanDao.dropTable(db, ifExists);
        CommentedBeanDao.dropTable(db, ifExists);
        UserTagBeanDao.dropTable(db, ifExists);
        DynamicDigListBeanDao.dropTable(db, ifExists);
        FlushMessagesDao.dropTable(db, ifExists);
        TopicListBeanDao.dropTable(db, ifExists);
        DynamicDetailBeanV2Dao.dropTable(db, ifExists);
        SystemConversationBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        SendDynamicDataBeanV2Dao.dropTable(db, ifExists);
        JpushMessageBeanDao.dropTable(db, ifExists);
        DynamicCommentBeanDao.dropTable(db, ifExists);
        DigedBeanDao.dropTable(db, ifExists);
        BackgroundRequestTaskBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens the database through DevOpenHelper, so a schema version mismatch wipes all stored rows
     * before the session is returned; each call builds a new master and a new session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * StandardDatabase adapts the platform SQLiteDatabase to greenDAO's Database interface so the
     * other constructor can take it.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The base constructor stores the database and version, and each registerDaoClass call
        // adds a DaoConfig to daoConfigMap; a DAO left unregistered would have no config in any
        // session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DynamicToolBeanDao.class);
        registerDaoClass(AccountBeanDao.class);
        registerDaoClass(TSPNotificationBeanDao.class);
        registerDaoClass(DynamicDetailBeanDao.class);
        registerDaoClass(GroupDynamicCommentListBeanDao.class);
        registerDaoClass(ChatGroupBeanDao.class);
        registerDaoClass(GroupDynamicListBeanDao.class);
        registerDaoClass(TopDynamicBeanDao.class);
        registerDaoClass(DynamicBeanDao.class);
        registerDaoClass(CommentedBeanDao.class);
        registerDaoClass(UserTagBeanDao.class);
        registerDaoClass(DynamicDigListBeanDao.class);
        registerDaoClass(FlushMessagesDao.class);
        registerDaoClass(TopicListBeanDao.class);
        registerDaoClass(DynamicDetailBeanV2Dao.class);
        registerDaoClass(SystemConversationBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(SendDynamicDataBeanV2Dao.class);
        registerDaoClass(JpushMessageBeanDao.class);
        registerDaoClass(DynamicCommentBeanDao.class);
        registerDaoClass(DigedBeanDao.class);
        registerDaoClass(BackgroundRequestTaskBeanDao.class);
    }
    
    public DaoSession newSession() {
        // The Session identity scope caches entities by key, so loading the same row twice within
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to turn off that
        // per-session cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Supplies onCreate only, leaving onUpgrade to subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used here because onCreate only runs on a new, empty database, where no
            // table exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost here, and onCreate then recreates empty tables for the new
            // version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
