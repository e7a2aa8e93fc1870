/*
 * Maps UgcItemCovers objects to the one-column UGC_ITEM_COVERS table for greenDAO, keyed by the
 * Long id kept in _id. createTable and dropTable issue the schema SQL. Both bindValues overloads
 * bind the id as parameter 1, and the readEntity methods read it back from cursor column offset+0.
 * Saving with a null id lets AUTOINCREMENT choose the key, which updateKeyAfterInsert then writes
 * into the entity.
 */
package com.valvato.nomalbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvato.greenbean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UGC_ITEM_COVERS".
*/
public class UgcItemCoversDao extends AbstractDao<UgcItemCovers, Long> {

    public static final String TABLENAME = "UGC_ITEM_COVERS";

    /**
     * Properties of entity UgcItemCovers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public UgcItemCoversDao(DaoConfig config) {
        super(config);
    }
    
    public UgcItemCoversDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true produces CREATE TABLE IF NOT EXISTS, so the call is a no-op when the table is
        // present; false makes it fail in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_ITEM_COVERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // true adds IF EXISTS, so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_ITEM_COVERS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcItemCovers entity) {
        // Clears the old binding first, so a null id binds NULL instead of the last entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Skipping the bind for a null id lets SQLite pick the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcItemCovers entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity starts in the cursor row; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UgcItemCovers readEntity(Cursor cursor, int offset) {
        // The constructor takes the single column at offset+0 as the id.
        UgcItemCovers entity = new UgcItemCovers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UgcItemCovers entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UgcItemCovers entity, long rowId) {
        // Copies the generated row id into the object so it is now keyed.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UgcItemCovers entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UgcItemCovers entity) {
        // An entity is keyed only after its id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true allows updates of existing rows as well as inserts.
        return true;
    }
    
}
