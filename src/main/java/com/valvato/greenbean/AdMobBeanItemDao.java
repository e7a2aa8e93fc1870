/*
 * Maps AdMobBeanItem to the AD_MOB_BEAN_ITEM table for greenDAO's AbstractDao, which calls the
 * methods here. createTable and dropTable shape the table, the two bindValues overloads write an
 * entity's fields into an insert or update statement, and readKey and readEntity turn a cursor row
 * back into an entity. Each column position is fixed in four places that must agree: the
 * Properties ordinals, the CREATE TABLE order, the 1-based bind indices and the cursor offsets.
 * The key is the nullable _id, which SQLite fills on insert and updateKeyAfterInsert copies back.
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
 * DAO for table "AD_MOB_BEAN_ITEM".
*/
public class AdMobBeanItemDao extends AbstractDao<AdMobBeanItem, Long> {

    /**
     * The SQL below writes this name out literally, so both must change together.
     */
    public static final String TABLENAME = "AD_MOB_BEAN_ITEM";

    /**
     * Properties of entity AdMobBeanItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column index and the bind index is one more, so _id is ordinal
         * 0 and bind 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public final static Property CoverArray = new Property(4, String.class, "coverArray", false, "COVER_ARRAY");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property LandingUrl = new Property(6, String.class, "landingUrl", false, "LANDING_URL");
        public final static Property ShowTime = new Property(7, String.class, "showTime", false, "SHOW_TIME");
        /**
         * Last column; adding a field needs a new ordinal here plus matching changes in every
         * method below.
         */
        public final static Property ActType = new Property(8, String.class, "actType", false, "ACT_TYPE");
    }


    /**
     * Builds the DAO from its config alone, without a session.
     */
    public AdMobBeanItemDao(DaoConfig config) {
        super(config);
    }
    
    public AdMobBeanItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an id, so rows inserted after a deleteAll get
        // new, higher ids.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_MOB_BEAN_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" TEXT ," + // 1: adId
                "\"ATYPE\" TEXT ," + // 2: atype
                "\"LOCATION\" TEXT ," + // 3: location
                "\"COVER_ARRAY\" TEXT ," + // 4: coverArray
                "\"END_TIME\" TEXT ," + // 5: endTime
                "\"LANDING_URL\" TEXT ," + // 6: landingUrl
                "\"SHOW_TIME\" TEXT ," + // 7: showTime
                "\"ACT_TYPE\" TEXT);"); // 8: actType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_MOB_BEAN_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdMobBeanItem entity) {
        // Statements are reused, so old bindings are cleared first; a null field is then simply
        // not bound and goes in as NULL.
        stmt.clearBindings();
 
        // A null id leaves _id as NULL, so SQLite assigns the next id on insert.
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
 
        String coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(5, coverArray);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(7, landingUrl);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(8, showTime);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(9, actType);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdMobBeanItem entity) {
        // Same bindings as the DatabaseStatement overload above, for the raw Android statement;
        // the two must change together.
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
 
        String coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(5, coverArray);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(7, landingUrl);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(8, showTime);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(9, actType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; it is non-zero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdMobBeanItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order; a NULL column gives null, including
        // _id.
        AdMobBeanItem entity = new AdMobBeanItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverArray
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // landingUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // showTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // actType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdMobBeanItem entity, int offset) {
        // Fills an existing instance in place, with the same offsets and null handling as the
        // other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverArray(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLandingUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdMobBeanItem entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey turns true and later
        // updates or deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdMobBeanItem entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AdMobBeanItem entity) {
        // Unlike getKey, this expects a non-null entity; false means the entity has not been
        // inserted or given an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates on these rows by key.
        return true;
    }
    
}
