/*
 * Maps HolgaItem objects to rows of the HOLGA_ITEM SQLite table for greenDAO's AbstractDao, keyed
 * by a Long id. One sequence ties everything together: the Properties ordinals, the column order
 * in createTable, the 1-based parameter positions in both bindValues methods and the cursor
 * offsets in both readEntity methods. Column n is bound at position n+1 and read at offset+n.
 * Writes go from entity getters through bindValues into a statement, and reads go from a cursor
 * through readEntity into the constructor or setters. After an insert, updateKeyAfterInsert copies
 * the generated row id back into the entity.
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
 * DAO for table "HOLGA_ITEM".
*/
public class HolgaItemDao extends AbstractDao<HolgaItem, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, because those methods build
     * their SQL from string literals rather than from this constant.
     */
    public static final String TABLENAME = "HOLGA_ITEM";

    /**
     * Properties of entity HolgaItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which must equal its column position
         * in createTable and its cursor offset in readEntity; bindValues binds it at ordinal+1. Id
         * is the only property flagged as primary key, and its column is _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property ImportImage = new Property(5, String.class, "importImage", false, "IMPORT_IMAGE");
        public final static Property Tcontent = new Property(6, String.class, "tcontent", false, "TCONTENT");
        public final static Property Domain = new Property(7, String.class, "domain", false, "DOMAIN");
        public final static Property Atime = new Property(8, String.class, "atime", false, "ATIME");
        public final static Property RTime = new Property(9, String.class, "rTime", false, "R_TIME");
        public final static Property Atype = new Property(10, String.class, "atype", false, "ATYPE");
        public final static Property Cid = new Property(11, String.class, "cid", false, "CID");
        public final static Property Sid = new Property(12, String.class, "sid", false, "SID");
        /**
         * The Java type is primitive int, so the column is NOT NULL, the value is always bound,
         * and it is read back with no null check.
         */
        public final static Property SourceId = new Property(13, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property StrategyId = new Property(14, String.class, "strategyId", false, "STRATEGY_ID");
        public final static Property SubscribeJson = new Property(15, String.class, "subscribeJson", false, "SUBSCRIBE_JSON");
        public final static Property SubCategory = new Property(16, String.class, "subCategory", false, "SUB_CATEGORY");
        public final static Property FlagExplor = new Property(17, String.class, "flagExplor", false, "FLAG_EXPLOR");
        public final static Property TaCount = new Property(18, String.class, "taCount", false, "TA_COUNT");
        public final static Property VideoInfo = new Property(19, String.class, "videoInfo", false, "VIDEO_INFO");
        public final static Property ShowType = new Property(20, String.class, "showType", false, "SHOW_TYPE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0; see the conversions in
         * bindValues and readEntity.
         */
        public final static Property IsRead = new Property(21, boolean.class, "isRead", false, "IS_READ");
        public final static Property IsLike = new Property(22, boolean.class, "isLike", false, "IS_LIKE");
        /**
         * Integer wrapper rather than int, so apart from _id this is the only INTEGER column that
         * may hold NULL.
         */
        public final static Property Otheritem = new Property(23, Integer.class, "otheritem", false, "OTHERITEM");
        public final static Property Way = new Property(24, int.class, "way", false, "WAY");
        /**
         * Primitive long, so it is read with getLong and keeps the full 64-bit value.
         */
        public final static Property Batch = new Property(25, long.class, "batch", false, "BATCH");
        public final static Property Vedioplay = new Property(26, int.class, "vedioplay", false, "VEDIOPLAY");
        public final static Property AdId = new Property(27, String.class, "adId", false, "AD_ID");
        public final static Property ActType = new Property(28, String.class, "actType", false, "ACT_TYPE");
        public final static Property ExActType = new Property(29, String.class, "exActType", false, "EX_ACT_TYPE");
        public final static Property ExActTitle = new Property(30, String.class, "exActTitle", false, "EX_ACT_TITLE");
        public final static Property CoverArray = new Property(31, String.class, "coverArray", false, "COVER_ARRAY");
        public final static Property LandingUrl = new Property(32, String.class, "landingUrl", false, "LANDING_URL");
        public final static Property Location = new Property(33, String.class, "location", false, "LOCATION");
        public final static Property Sponsor = new Property(34, String.class, "sponsor", false, "SPONSOR");
        public final static Property SponsorAvatar = new Property(35, String.class, "sponsorAvatar", false, "SPONSOR_AVATAR");
        /**
         * Ordinal 36 is the last one. Adding a property needs a matching column in createTable, a
         * parameter at position 38 in both bindValues methods, and a new constructor argument and
         * setter call in the two readEntity methods.
         */
        public final static Property Subtitle = new Property(36, String.class, "subtitle", false, "SUBTITLE");
    }


    /**
     * Used when no session is supplied; the base class receives only the config.
     */
    public HolgaItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only form, but it also hands the session to the base class.
     */
    public HolgaItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "HOLGA_ITEM" (...), so
        // nothing happens when the table already exists; with false, SQLite reports an error in
        // that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns mapped to primitive Java types (int, long, boolean) are declared NOT NULL, and
        // every other column is nullable. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite
        // assigns an id when none is bound and does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"HOLGA_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT ," + // 1: uuid
                "\"TITLE\" TEXT ," + // 2: title
                "\"URL\" TEXT ," + // 3: url
                "\"IMAGE\" TEXT ," + // 4: image
                "\"IMPORT_IMAGE\" TEXT ," + // 5: importImage
                "\"TCONTENT\" TEXT ," + // 6: tcontent
                "\"DOMAIN\" TEXT ," + // 7: domain
                "\"ATIME\" TEXT ," + // 8: atime
                "\"R_TIME\" TEXT ," + // 9: rTime
                "\"ATYPE\" TEXT ," + // 10: atype
                "\"CID\" TEXT ," + // 11: cid
                "\"SID\" TEXT ," + // 12: sid
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 13: sourceId
                "\"STRATEGY_ID\" TEXT ," + // 14: strategyId
                "\"SUBSCRIBE_JSON\" TEXT ," + // 15: subscribeJson
                "\"SUB_CATEGORY\" TEXT ," + // 16: subCategory
                "\"FLAG_EXPLOR\" TEXT ," + // 17: flagExplor
                "\"TA_COUNT\" TEXT ," + // 18: taCount
                "\"VIDEO_INFO\" TEXT ," + // 19: videoInfo
                "\"SHOW_TYPE\" TEXT ," + // 20: showType
                "\"IS_READ\" INTEGER NOT NULL ," + // 21: isRead
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 22: isLike
                "\"OTHERITEM\" INTEGER ," + // 23: otheritem
                "\"WAY\" INTEGER NOT NULL ," + // 24: way
                "\"BATCH\" INTEGER NOT NULL ," + // 25: batch
                "\"VEDIOPLAY\" INTEGER NOT NULL ," + // 26: vedioplay
                "\"AD_ID\" TEXT ," + // 27: adId
                "\"ACT_TYPE\" TEXT ," + // 28: actType
                "\"EX_ACT_TYPE\" TEXT ," + // 29: exActType
                "\"EX_ACT_TITLE\" TEXT ," + // 30: exActTitle
                "\"COVER_ARRAY\" TEXT ," + // 31: coverArray
                "\"LANDING_URL\" TEXT ," + // 32: landingUrl
                "\"LOCATION\" TEXT ," + // 33: location
                "\"SPONSOR\" TEXT ," + // 34: sponsor
                "\"SPONSOR_AVATAR\" TEXT ," + // 35: sponsorAvatar
                "\"SUBTITLE\" TEXT);"); // 36: subtitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "HOLGA_ITEM", which does nothing when the
        // table is absent; false turns a missing table into an error. Either way, every stored row
        // is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOLGA_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HolgaItem entity) {
        // Resets every parameter to NULL first. Nullable fields below are bound only when
        // non-null, so without this reset a reused statement would keep the previous entity's
        // value for any field that is null now.
        stmt.clearBindings();
 
        // Position 1 is _id. When id is null the parameter stays NULL, so on insert SQLite picks a
        // new rowid, which updateKeyAfterInsert then writes back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every nullable field follows this pattern: it is bound at ordinal+1 when present and
        // left NULL otherwise. uuid has ordinal 1, so it goes to position 2.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String importImage = entity.getImportImage();
        if (importImage != null) {
            stmt.bindString(6, importImage);
        }
 
        String tcontent = entity.getTcontent();
        if (tcontent != null) {
            stmt.bindString(7, tcontent);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(8, domain);
        }
 
        String atime = entity.getAtime();
        if (atime != null) {
            stmt.bindString(9, atime);
        }
 
        String rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindString(10, rTime);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(11, atype);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(12, cid);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(13, sid);
        }
        // sourceId is an int and its column is NOT NULL, so it is bound with no null check;
        // ordinal 13 maps to position 14, so a sourceId of 5 binds 5L there.
        stmt.bindLong(14, entity.getSourceId());
 
        String strategyId = entity.getStrategyId();
        if (strategyId != null) {
            stmt.bindString(15, strategyId);
        }
 
        String subscribeJson = entity.getSubscribeJson();
        if (subscribeJson != null) {
            stmt.bindString(16, subscribeJson);
        }
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(17, subCategory);
        }
 
        String flagExplor = entity.getFlagExplor();
        if (flagExplor != null) {
            stmt.bindString(18, flagExplor);
        }
 
        String taCount = entity.getTaCount();
        if (taCount != null) {
            stmt.bindString(19, taCount);
        }
 
        String videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            stmt.bindString(20, videoInfo);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(21, showType);
        }
        // Booleans are bound as 1L for true and 0L for false, which matches the NOT NULL INTEGER
        // columns and the != 0 test in readEntity.
        stmt.bindLong(22, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsLike() ? 1L: 0L);
 
        // otheritem is an Integer, so null leaves position 24 NULL, and a present value is widened
        // to long by bindLong.
        Integer otheritem = entity.getOtheritem();
        if (otheritem != null) {
            stmt.bindLong(24, otheritem);
        }
        // way, batch and vedioplay are primitives bound unconditionally at positions 25 to 27; the
        // int values are widened to long.
        stmt.bindLong(25, entity.getWay());
        stmt.bindLong(26, entity.getBatch());
        stmt.bindLong(27, entity.getVedioplay());
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(28, adId);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(29, actType);
        }
 
        String exActType = entity.getExActType();
        if (exActType != null) {
            stmt.bindString(30, exActType);
        }
 
        String exActTitle = entity.getExActTitle();
        if (exActTitle != null) {
            stmt.bindString(31, exActTitle);
        }
 
        String coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(32, coverArray);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(33, landingUrl);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(34, location);
        }
 
        String sponsor = entity.getSponsor();
        if (sponsor != null) {
            stmt.bindString(35, sponsor);
        }
 
        String sponsorAvatar = entity.getSponsorAvatar();
        if (sponsorAvatar != null) {
            stmt.bindString(36, sponsorAvatar);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            // Position 37 is the last parameter, one for each of the 37 columns with ordinals 0 to
            // 36.
            stmt.bindString(37, subtitle);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HolgaItem entity) {
        // Binds the same values as the DatabaseStatement overload, but for callers that use
        // Android's SQLiteStatement directly. Any change to positions or null handling must be
        // made in both methods, or the two paths will write different rows.
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves position 1 NULL so that SQLite assigns the
        // key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String importImage = entity.getImportImage();
        if (importImage != null) {
            stmt.bindString(6, importImage);
        }
 
        String tcontent = entity.getTcontent();
        if (tcontent != null) {
            stmt.bindString(7, tcontent);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(8, domain);
        }
 
        String atime = entity.getAtime();
        if (atime != null) {
            stmt.bindString(9, atime);
        }
 
        String rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindString(10, rTime);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(11, atype);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(12, cid);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(13, sid);
        }
        // NOT NULL column bound without a check, at the same position 14 as in the
        // DatabaseStatement overload.
        stmt.bindLong(14, entity.getSourceId());
 
        String strategyId = entity.getStrategyId();
        if (strategyId != null) {
            stmt.bindString(15, strategyId);
        }
 
        String subscribeJson = entity.getSubscribeJson();
        if (subscribeJson != null) {
            stmt.bindString(16, subscribeJson);
        }
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(17, subCategory);
        }
 
        String flagExplor = entity.getFlagExplor();
        if (flagExplor != null) {
            stmt.bindString(18, flagExplor);
        }
 
        String taCount = entity.getTaCount();
        if (taCount != null) {
            stmt.bindString(19, taCount);
        }
 
        String videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            stmt.bindString(20, videoInfo);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(21, showType);
        }
        // Same 1L/0L encoding as the other overload; readEntity treats any non-zero value as true.
        stmt.bindLong(22, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsLike() ? 1L: 0L);
 
        Integer otheritem = entity.getOtheritem();
        if (otheritem != null) {
            stmt.bindLong(24, otheritem);
        }
        // These primitive columns are bound without null checks at positions 25 to 27, exactly as
        // in the other overload.
        stmt.bindLong(25, entity.getWay());
        stmt.bindLong(26, entity.getBatch());
        stmt.bindLong(27, entity.getVedioplay());
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(28, adId);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(29, actType);
        }
 
        String exActType = entity.getExActType();
        if (exActType != null) {
            stmt.bindString(30, exActType);
        }
 
        String exActTitle = entity.getExActTitle();
        if (exActTitle != null) {
            stmt.bindString(31, exActTitle);
        }
 
        String coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(32, coverArray);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(33, landingUrl);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(34, location);
        }
 
        String sponsor = entity.getSponsor();
        if (sponsor != null) {
            stmt.bindString(35, sponsor);
        }
 
        String sponsorAvatar = entity.getSponsorAvatar();
        if (sponsorAvatar != null) {
            stmt.bindString(36, sponsorAvatar);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(37, subtitle);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0 and returns null when it is NULL rather than 0, so
        // a row without a key can be told apart from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HolgaItem readEntity(Cursor cursor, int offset) {
        // Builds a new instance by passing every column to the constructor in ordinal order. The
        // argument order must match the constructor's parameter order exactly, because many
        // adjacent parameters share a type and a swap would still compile while mixing up fields.
        // offset is the cursor index of _id: 0 for a plain select of this table, larger when these
        // columns follow others in the row. With IS_READ stored as 1, getShort returns 1 and the
        // value becomes true.
        HolgaItem entity = new HolgaItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // importImage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tcontent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // domain
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // atime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // atype
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sid
            cursor.getInt(offset + 13), // sourceId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // strategyId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // subscribeJson
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // subCategory
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // flagExplor
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // taCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // videoInfo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // showType
            cursor.getShort(offset + 21) != 0, // isRead
            cursor.getShort(offset + 22) != 0, // isLike
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // otheritem
            cursor.getInt(offset + 24), // way
            cursor.getLong(offset + 25), // batch
            cursor.getInt(offset + 26), // vedioplay
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // adId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // actType
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // exActType
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // exActTitle
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // coverArray
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // landingUrl
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // location
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // sponsor
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // sponsorAvatar
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // subtitle
        );
        // The returned instance has every field set from the row, including nulls for NULL
        // nullable columns.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HolgaItem entity, int offset) {
        // Overwrites every field of an existing instance from the same columns and offsets that
        // the constructing readEntity uses, so the two methods must change together. A NULL key
        // column sets id back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImportImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTcontent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDomain(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAtime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAtype(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // NOT NULL column, read with no isNull check just as in the constructing overload.
        entity.setSourceId(cursor.getInt(offset + 13));
        entity.setStrategyId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSubscribeJson(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubCategory(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFlagExplor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTaCount(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideoInfo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setShowType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Any non-zero stored value counts as true: 1 gives true and 0 gives false.
        entity.setIsRead(cursor.getShort(offset + 21) != 0);
        entity.setIsLike(cursor.getShort(offset + 22) != 0);
        // The isNull check keeps a NULL otheritem as null rather than turning it into a number.
        entity.setOtheritem(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setWay(cursor.getInt(offset + 24));
        // getLong keeps the full 64-bit batch value, which getInt would truncate.
        entity.setBatch(cursor.getLong(offset + 25));
        entity.setVedioplay(cursor.getInt(offset + 26));
        entity.setAdId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setActType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExActType(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExActTitle(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCoverArray(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLandingUrl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLocation(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSponsor(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSponsorAvatar(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setSubtitle(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HolgaItem entity, long rowId) {
        // Called with the rowid SQLite assigned on insert. Storing it in the entity lets later key
        // lookups find this row; for example, the first insert of an entity with a null id into a
        // newly created table sets its id to 1L.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HolgaItem entity) {
        // Null-safe: a null entity yields null instead of an exception. Otherwise it returns id,
        // which is null until an id is set or written back after insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HolgaItem entity) {
        // Unlike getKey, this expects a non-null entity. It returns true once an id exists,
        // whether set by the caller or written back by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, declaring to the base class that HolgaItem instances may be updated; the
        // entity has a setter for every column, and the in-place readEntity relies on those
        // setters.
        return true;
    }
    
}
