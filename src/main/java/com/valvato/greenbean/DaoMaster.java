/*
 * Builds the greenDAO schema for eleven entity tables at version 1. createAllTables and
 * dropAllTables run each DAO's static DDL in a fixed order, and the constructor registers the same
 * eleven DAO classes with the base master so that newSession can hand their configs to a
 * DaoSession. OpenHelper creates every table when the database file is first made. DevOpenHelper
 * answers any version change by dropping and re-creating all tables, so stored rows are lost. A
 * table added to the schema must appear in all three lists to be created, dropped and usable.
 */
package com.valvato.greenbean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valvato.nomalbean.UgcItemAuthorDao;
import com.valvato.nomalbean.UgcItemCoversDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to every open helper; raising it makes an existing
     * database go through onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each CREATE TABLE is issued without IF NOT EXISTS, so it fails on
        // a table that already exists.
        AdMobBeanItemDao.createTable(db, ifNotExists);
        AdMobBeanItem_detailDao.createTable(db, ifNotExists);
        ChannelItemDao.createTable(db, ifNotExists);
        CommentLikedDao.createTable(db, ifNotExists);
        HolgaItemDao.createTable(db, ifNotExists);
        HolgaUgcItemDao.createTable(db, ifNotExists);
        LikeStateDao.createTable(db, ifNotExists);
        SubChanelBeanDao.createTable(db, ifNotExists);
        UgcUploadBeanDao.createTable(db, ifNotExists);
        // The last two DAOs come from the nomalbean package but join the same schema and version.
        UgcItemAuthorDao.createTable(db,ifNotExists);
        UgcItemCoversDao.createTable(db,ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper passes it, tables never created in an older
        // database are skipped instead of failing the drop.
        AdMobBeanItemDao.dropTable(db, ifExists);
        AdMobBeanItem_detailDao.dropTable(db, ifExists);
        ChannelItemDao.dropTable(db, ifExists);
        CommentLikedDao.dropTable(db, ifExists);
        HolgaItemDao.dropTable(db, ifExists);
        HolgaUgcItemDao.dropTable(db, ifExists);
        LikeStateDao.dropTable(db, ifExists);
        SubChanelBeanDao.dropTable(db, ifExists);
        UgcUploadBeanDao.dropTable(db, ifExists);
        UgcItemAuthorDao.dropTable(db,ifExists);
        UgcItemCoversDao.dropTable(db,ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database runs onCreate or onUpgrade as needed before the master and
        // session are built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the raw Android database so the Database constructor below does all the registration.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registered class gets a DaoConfig in daoConfigMap, which every new DaoSession
        // clones; a DAO left out here would have no config for DaoSession to look up.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdMobBeanItemDao.class);
        registerDaoClass(AdMobBeanItem_detailDao.class);
        registerDaoClass(ChannelItemDao.class);
        registerDaoClass(CommentLikedDao.class);
        registerDaoClass(HolgaItemDao.class);
        registerDaoClass(HolgaUgcItemDao.class);
        registerDaoClass(LikeStateDao.class);
        registerDaoClass(SubChanelBeanDao.class);
        registerDaoClass(UgcUploadBeanDao.class);
        registerDaoClass(UgcItemAuthorDao.class);
        registerDaoClass(UgcItemCoversDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Fixes the scope type to IdentityScopeType.Session; the overload below lets the caller pick it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Each call builds a separate session with its own cloned configs, so identity scopes are
        // not shared between sessions.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Leaves onUpgrade to subclasses and handles only first creation.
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
            // false is enough here because a freshly created database has no tables yet.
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
            // Dropping with true tolerates tables absent from the old version; onCreate then
            // rebuilds every table empty at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
