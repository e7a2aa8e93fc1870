/*
 * Maps AdMobBeanItem_detail to the AD_MOB_BEAN_ITEM_DETAIL table with the same greenDAO pattern as
 * the launch-ad DAO, over seven columns. Only id, adId, atype, location, actType, showType and
 * exActType are written and read. The entity's title, sponsor, coverArray and landingUrl have no
 * column, so they are lost when an entity is stored and read back. Column positions must agree
 * across the Properties ordinals, CREATE TABLE, the 1-based bind indices and the cursor offsets.
 */
package com.valvato.greenbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AD_MOB_BEAN_ITEM_DETAIL".
*/
public class AdMobBeanItem_detailDao extends AbstractDao<AdMobBeanItem_detail, Long> {

    /**
     * Must match the literal table name in the SQL below.
     */
    public static final String TABLENAME = "AD_MOB_BEAN_ITEM_DETAIL";

    /**
     * Properties of entity AdMobBeanItem_detail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column; the bind index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public final static Property ActType = new Property(4, String.class, "actType", false, "ACT_TYPE");
        public final static Property ShowType = new Property(5, String.class, "showType", false, "SHOW_TYPE");
        /**
         * Last of seven; a new column needs a new ordinal and matching changes in createTable,
         * both bindValues and both readEntity.
         */
        public final static Property ExActType = new Property(6, String.class, "exActType", false, "EX_ACT_TYPE");
    }


    public AdMobBeanItem_detailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form links the DAO to the DaoSession that created it.
     */
    public AdMobBeanItem_detailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated create do nothing rather than raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so SQLite never reuses an id, even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_MOB_BEAN_ITEM_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" TEXT ," + // 1: adId
                "\"ATYPE\" TEXT ," + // 2: atype
                "\"LOCATION\" TEXT ," + // 3: location
                "\"ACT_TYPE\" TEXT ," + // 4: actType
                "\"SHOW_TYPE\" TEXT ," + // 5: showType
                "\"EX_ACT_TYPE\" TEXT);"); // 6: exActType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps a drop of a missing table from failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_MOB_BEAN_ITEM_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdMobBeanItem_detail entity) {
        // Clears earlier values on the reused statement; each null field is skipped and so
        // inserted as NULL.
        stmt.clearBindings();
 
        // A null id lets SQLite pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(5, actType);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(6, showType);
        }
 
        String exActType = entity.getExActType();
        if (exActType != null) {
            stmt.bindString(7, exActType);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdMobBeanItem_detail entity) {
        // Same bindings for the raw Android statement; keep it in step with the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(5, actType);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(6, showType);
        }
 
        String exActType = entity.getExActType();
        if (exActType != null) {
            stmt.bindString(7, exActType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is non-zero when other columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdMobBeanItem_detail readEntity(Cursor cursor, int offset) {
        // Builds through the seven-column constructor, so the unstored creative fields stay null.
        AdMobBeanItem_detail entity = new AdMobBeanItem_detail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // showType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // exActType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdMobBeanItem_detail entity, int offset) {
        // Refills an existing instance; its creative fields keep whatever they held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExActType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdMobBeanItem_detail entity, long rowId) {
        // Stores SQLite's assigned row id in the entity, so hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdMobBeanItem_detail entity) {
        // A null entity gives a null key, not an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AdMobBeanItem_detail entity) {
        // Expects a non-null entity; false marks one that was never inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO updates on these rows by key.
        return true;
    }
    
}
