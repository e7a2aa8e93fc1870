/*
 * Maps UgcItemAuthor objects to the one-column UGC_ITEM_AUTHOR table for greenDAO, keyed by the
 * Long id stored in _id. createTable and dropTable run the schema SQL. bindValues puts the id into
 * parameter 1, and both readEntity methods read column offset+0 back. An entity saved with a null
 * id gets its key from AUTOINCREMENT, and updateKeyAfterInsert copies that key back into the
 * object.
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
 * DAO for table "UGC_ITEM_AUTHOR".
*/
public class UgcItemAuthorDao extends AbstractDao<UgcItemAuthor, Long> {

    public static final String TABLENAME = "UGC_ITEM_AUTHOR";

    /**
     * Properties of entity UgcItemAuthor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public UgcItemAuthorDao(DaoConfig config) {
        super(config);
    }
    
    public UgcItemAuthorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the SQL becomes CREATE TABLE IF NOT EXISTS, so repeat calls do nothing; with
        // false, the call fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_ITEM_AUTHOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true, IF EXISTS is added, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_ITEM_AUTHOR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcItemAuthor entity) {
        // Clears the previous entity's binding, so a null id really binds NULL on a reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id nothing is bound here, and SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcItemAuthor entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the entity's first column in the cursor row; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UgcItemAuthor readEntity(Cursor cursor, int offset) {
        // The single column at offset+0 becomes the constructor's id.
        UgcItemAuthor entity = new UgcItemAuthor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UgcItemAuthor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UgcItemAuthor entity, long rowId) {
        // Stores the new row id so this object now has a key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UgcItemAuthor entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UgcItemAuthor entity) {
        // True only once an id has been set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows, not only insert them.
        return true;
    }
    
}
