/*
 * Maps ChannelItem objects to rows of CHANNEL_ITEM on top of greenDAO's AbstractDao. The static
 * createTable and dropTable issue the schema SQL. The Properties table gives each column an
 * ordinal that the binding and reading methods must agree on: bindValues fills statement
 * parameters 1 to 8 from the getters, while readEntity and readKey read cursor columns offset+0 to
 * offset+7 back. After an insert the base class calls updateKeyAfterInsert so the entity carries
 * its new row id, and getKey and hasKey then report that id.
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
 * DAO for table "CHANNEL_ITEM".
*/
public class ChannelItemDao extends AbstractDao<ChannelItem, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHANNEL_ITEM";

    /**
     * Properties of entity ChannelItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its cursor position relative to offset, and its statement
         * parameter is that ordinal plus one. For example, Id is column offset+0 and parameter 1,
         * and ReadOnly is column offset+7 and parameter 8. Id is the only property flagged as
         * primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        public final static Property Lang = new Property(4, String.class, "lang", false, "LANG");
        public final static Property ShowType = new Property(5, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property ReadOnly = new Property(7, boolean.class, "readOnly", false, "READ_ONLY");
    }


    public ChannelItemDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "CHANNEL_ITEM" (...),
        // so running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly those backed by Java primitives (type, position,
        // showType, readOnly), whose getters cannot return null. The TEXT columns and _id accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_ID\" TEXT ," + // 1: channelId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"POSITION\" INTEGER NOT NULL ," + // 3: position
                "\"LANG\" TEXT ," + // 4: lang
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 5: showType
                "\"NAME\" TEXT ," + // 6: name
                "\"READ_ONLY\" INTEGER NOT NULL);"); // 7: readOnly
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelItem entity) {
        // Clearing first matters because the statement is reused across entities. A parameter
        // skipped below for a null field then binds NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next
            // AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getPosition());
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(5, lang);
        }
        stmt.bindLong(6, entity.getShowType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        // The boolean goes in as 1 or 0, which readEntity turns back into true for any non-zero
        // value.
        stmt.bindLong(8, entity.getReadOnly() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelItem entity) {
        // Same bindings as the DatabaseStatement overload above, for the plain Android
        // SQLiteStatement. Adding or moving a column means changing both overloads together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getPosition());
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(5, lang);
        }
        stmt.bindLong(6, entity.getShowType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getReadOnly() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which lets the row's
        // columns sit after other columns in a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChannelItem readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first so that absent values come back as null. The
        // NOT NULL columns are read directly in constructor order.
        ChannelItem entity = new ChannelItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lang
            cursor.getInt(offset + 5), // showType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getShort(offset + 7) != 0 // readOnly
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChannelItem entity, int offset) {
        // Refills an existing object in place with the same column mapping as the
        // constructor-based readEntity above, so the two must be edited together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        entity.setLang(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowType(cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadOnly(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChannelItem entity, long rowId) {
        // The base class calls this after an insert with the row id SQLite produced. Writing it
        // into the entity lets later updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChannelItem entity) {
        // A null entity yields a null key here, whereas hasKey below reads the id without a null
        // check and so needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChannelItem entity) {
        // An entity counts as keyed only once its id is set, either by a read or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows of this table in place.
        return true;
    }
    
}
