/*
 * Maps UgcUploadBean objects to rows of the UGC_UPLOAD_BEAN table for greenDAO's AbstractDao,
 * keyed by the Long id. createTable and dropTable run the schema SQL. The two bindValues overloads
 * write an entity into statement parameters 1 to 8, and the readEntity methods read cursor columns
 * offset+0 to offset+7 back in the same order. The Properties ordinals, the CREATE TABLE column
 * list, the binding indexes and the cursor reads must stay aligned. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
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
 * DAO for table "UGC_UPLOAD_BEAN".
*/
public class UgcUploadBeanDao extends AbstractDao<UgcUploadBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "UGC_UPLOAD_BEAN";

    /**
     * Properties of entity UgcUploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id; each ordinal equals the cursor
         * offset that readEntity uses for that field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Video = new Property(1, String.class, "video", false, "VIDEO");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        /**
         * The primitive types int, boolean and long get NOT NULL columns, because the entity
         * cannot hold null for them.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property ImageList = new Property(4, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * The boolean is kept in an INTEGER column: bindValues writes 1 or 0, and readEntity
         * treats any nonzero value as true.
         */
        public final static Property IsSuccess = new Property(6, boolean.class, "isSuccess", false, "IS_SUCCESS");
        public final static Property TimeKey = new Property(7, long.class, "timeKey", false, "TIME_KEY");
    }


    public UgcUploadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UgcUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "UGC_UPLOAD_BEAN"
        // (...), which does nothing when the table already exists; with false, a second call fails
        // in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UPLOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO\" TEXT ," + // 1: video
                "\"COVER\" TEXT ," + // 2: cover
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"IMAGE_LIST\" TEXT ," + // 4: imageList
                "\"CONTENT\" TEXT ," + // 5: content
                "\"IS_SUCCESS\" INTEGER NOT NULL ," + // 6: isSuccess
                "\"TIME_KEY\" INTEGER NOT NULL);"); // 7: timeKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the SQL is DROP TABLE IF EXISTS "UGC_UPLOAD_BEAN", so dropping a
        // missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUploadBean entity) {
        // Needed because statements are reused: a null field skips its bind, and without clearing,
        // the previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(2, video);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        // Parameters are 1-based, so column ordinal 3 (type) is bound at index 4.
        stmt.bindLong(4, entity.getType());
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(5, imageList);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        // true binds 1, false binds 0.
        stmt.bindLong(7, entity.getIsSuccess() ? 1L: 0L);
        stmt.bindLong(8, entity.getTimeKey());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUploadBean entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(2, video);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getType());
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(5, imageList);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getIsSuccess() ? 1L: 0L);
        stmt.bindLong(8, entity.getTimeKey());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UgcUploadBean readEntity(Cursor cursor, int offset) {
        // Columns are read in constructor argument order; nullable columns are checked with
        // isNull, so a NULL becomes null rather than 0.
        UgcUploadBean entity = new UgcUploadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // video
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageList
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getShort(offset + 6) != 0, // isSuccess
            cursor.getLong(offset + 7) // timeKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UgcUploadBean entity, int offset) {
        // Refills an existing object instead of building a new one, reading the same offsets as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setImageList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A stored 1 becomes true and 0 becomes false.
        entity.setIsSuccess(cursor.getShort(offset + 6) != 0);
        entity.setTimeKey(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UgcUploadBean entity, long rowId) {
        // Writes the row id that the database assigned back into the entity, so later updates or
        // deletes of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UgcUploadBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UgcUploadBean entity) {
        // An entity counts as keyed only once its id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this entity, not only insert them.
        return true;
    }
    
}
