package com.greendao.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point to the local store: knows the four tables of schema version 1 and hands out
 * DaoSessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes OpenHelper call onUpgrade on every existing database file; with
     * DevOpenHelper that drops all four tables and their rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the four tables in the given database. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement adds IF NOT EXISTS, so running this on a database
        // that already holds the tables does not throw.
        CommentDaoDao.createTable(db, ifNotExists);
        ConversationDaoDao.createTable(db, ifNotExists);
        LikeDaoDao.createTable(db, ifNotExists);
        MessageListDaoDao.createTable(db, ifNotExists);
    }

    /** Drops the four tables from the given database. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CommentDaoDao.dropTable(db, ifExists);
        ConversationDaoDao.dropTable(db, ifExists);
        LikeDaoDao.dropTable(db, ifExists);
        MessageListDaoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each config by DAO class, so a class not registered here gives a
        // null config and breaks the session constructor.
        registerDaoClass(CommentDaoDao.class);
        registerDaoClass(ConversationDaoDao.class);
        registerDaoClass(LikeDaoDao.class);
        registerDaoClass(MessageListDaoDao.class);
    }

    public DaoSession newSession() {
        // Session scope means loading the same row twice in one session returns the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is first made; subclasses decide what an upgrade
     * does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here: onCreate runs on a new file or right after every table was
            // dropped.
            createAllTables(db, false);
        }
    }

    /**
     * Upgrades by dropping every table and creating it again, so all stored rows are lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop pass when a table was never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
