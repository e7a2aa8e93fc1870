/*
 * Maps SubChanelBean entities to SUB_CHANEL_BEAN, which has an autoincrement long key and a
 * nullable SUBBID text column. DaoMaster runs the static createTable and dropTable, and
 * AbstractDao calls the instance methods. These bind each entity's fields to statement parameters,
 * rebuild or refill entities from cursor rows at a given offset, and copy the row id back after
 * insert. Unlike LIKE_STATE, the text column allows NULL, so both fields are null-checked when
 * writing and when reading.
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
 * DAO for table "SUB_CHANEL_BEAN".
*/
public class SubChanelBeanDao extends AbstractDao<SubChanelBean, Long> {

    public static final String TABLENAME = "SUB_CHANEL_BEAN";

    /**
     * Properties of entity SubChanelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at statement index n + 1; Subbid has
         * ordinal 1 and bind index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subbid = new Property(1, String.class, "subbid", false, "SUBBID");
    }


    public SubChanelBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SubChanelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SUBBID has no NOT NULL constraint, so rows with a null subbid are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_CHANEL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBBID\" TEXT);"); // 1: subbid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_CHANEL_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SubChanelBean entity) {
        // Clearing first matters because the statement is reused: a bind skipped below leaves NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subbid = entity.getSubbid();
        // A null subbid is left unbound, which stores NULL; passing null to Android's bindString
        // would throw instead.
        if (subbid != null) {
            stmt.bindString(2, subbid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubChanelBean entity) {
        // Same binding as above for Android's SQLiteStatement type; the two overloads must stay
        // identical or the two paths would store different values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subbid = entity.getSubbid();
        if (subbid != null) {
            stmt.bindString(2, subbid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key instead of 0, which getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubChanelBean readEntity(Cursor cursor, int offset) {
        // Columns are read in property order, and a NULL SUBBID becomes a null subbid rather than
        // going through getString.
        SubChanelBean entity = new SubChanelBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // subbid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubChanelBean entity, int offset) {
        // Refills an existing object with the same null handling as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubbid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SubChanelBean entity, long rowId) {
        // Writes back the key SQLite assigned; for example, rowId 7 makes getKey return 7
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SubChanelBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SubChanelBean entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to issue UPDATE statements for this entity.
        return true;
    }
    
}
