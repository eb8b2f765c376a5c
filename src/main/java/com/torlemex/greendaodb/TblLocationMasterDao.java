/*
 * Converts TblLocationMaster objects to and from rows of one SQLite table for greenDAO:
 * createTable and dropTable issue the DDL, both bindValues methods fill statement parameters 1 to
 * 6 in column order, and the readEntity methods read the same columns from a cursor starting at an
 * offset. Column order in Properties, the CREATE statement, the bind indexes and the cursor
 * offsets must all agree, so changing one means changing all. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.torlemex.greendaodb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_LOCATION_MASTER", in the shape greenDAO 3 generates.
 */
public class TblLocationMasterDao extends AbstractDao<TblLocationMaster, Long> {

    public static final String TABLENAME = "TBL_LOCATION_MASTER";

    /** Properties of entity TblLocationMaster; read by DaoConfig through reflection. */
    public static class Properties {
        /**
         * The ordinal is the column position: Latitude has ordinal 1, so it is read at offset + 1
         * and bound at index 2; true marks the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Accuracy = new Property(3, float.class, "accuracy", false, "ACCURACY");
        public final static Property Provider = new Property(4, String.class, "provider", false, "PROVIDER");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }

    public TblLocationMasterDao(DaoConfig config) {
        super(config);
    }

    public TblLocationMasterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the offsets used in readKey and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_LOCATION_MASTER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LATITUDE\" REAL NOT NULL ," +
                "\"LONGITUDE\" REAL NOT NULL ," +
                "\"ACCURACY\" REAL NOT NULL ," +
                "\"PROVIDER\" TEXT," +
                "\"TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_LOCATION_MASTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblLocationMaster entity) {
        // Clearing first means a null id or provider leaves that parameter NULL instead of a value
        // from an earlier binding; a NULL id lets AUTOINCREMENT pick the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        // The float accuracy is widened to double for the REAL column.
        stmt.bindDouble(4, entity.getAccuracy());
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(5, provider);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblLocationMaster entity) {
        // Same binding as the method above, for Android's own statement type; the two must stay in
        // sync.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getAccuracy());
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(5, provider);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TblLocationMaster readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, latitude
        // is column 1 and time column 5.
        TblLocationMaster entity = new TblLocationMaster(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getDouble(offset + 1), // latitude
                cursor.getDouble(offset + 2), // longitude
                cursor.getFloat(offset + 3), // accuracy
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provider
                cursor.getLong(offset + 5) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TblLocationMaster entity, int offset) {
        // Fills an existing instance in place instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setAccuracy(cursor.getFloat(offset + 3));
        entity.setProvider(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(TblLocationMaster entity, long rowId) {
        // The SQLite row id becomes the entity's id, so later updates or deletes of the same
        // object address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TblLocationMaster entity) {
        // A null entity yields a null key; hasKey below has no such check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TblLocationMaster entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO issue UPDATE statements for these entities.
        return true;
    }
}
