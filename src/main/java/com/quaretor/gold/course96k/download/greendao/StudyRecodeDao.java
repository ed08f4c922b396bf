/*
 * Maps StudyRecode objects to rows of STUDY_RECODE and back, one row per catalog. The Properties
 * ordinals fix the column order that createTable, bindValues (index = ordinal + 1) and readEntity
 * (offset + ordinal) must all follow. For example, WatchDuration has ordinal 10, is bound at index
 * 11 and is read at offset + 10. After an insert, updateKeyAfterInsert copies the assigned row id
 * into the record.
 */
package com.quaretor.gold.course96k.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quaretor.gold.course96k.download.entity.StudyRecode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of {@link StudyRecode}, table "STUDY_RECODE", in greenDAO 3's generated form.
 */
public class StudyRecodeDao extends AbstractDao<StudyRecode, Long> {

    public static final String TABLENAME = "STUDY_RECODE";

    /**
     * Properties of entity StudyRecode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every field except id and materialTypeKey is primitive, so its column is NOT NULL and
         * has no null case when written or read.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public static final Property BuyCourseId = new Property(2, long.class, "buyCourseId", false, "BUY_COURSE_ID");
        public static final Property CourseId = new Property(3, long.class, "courseId", false, "COURSE_ID");
        public static final Property CatalogId = new Property(4, long.class, "catalogId", false, "CATALOG_ID");
        public static final Property Source = new Property(5, int.class, "source", false, "SOURCE");
        public static final Property MaterialTypeKey = new Property(6, String.class, "materialTypeKey", false, "MATERIAL_TYPE_KEY");
        public static final Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public static final Property Finish = new Property(8, int.class, "finish", false, "FINISH");
        public static final Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public static final Property WatchDuration = new Property(10, long.class, "watchDuration", false, "WATCH_DURATION");
    }


    public StudyRecodeDao(DaoConfig config) {
        super(config);
    }

    public StudyRecodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op for an existing table, leaving its rows
        // in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CATALOG_ID is NOT NULL and UNIQUE. A plain insert of a second record for a catalog that
        // is already stored fails with a constraint error. INSERT OR REPLACE deletes the old row
        // first, so a replacing record with a null id ends up under a new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_RECODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"BUY_COURSE_ID\" INTEGER NOT NULL ," + // 2: buyCourseId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 3: courseId
                "\"CATALOG_ID\" INTEGER NOT NULL UNIQUE ," + // 4: catalogId
                "\"SOURCE\" INTEGER NOT NULL ," + // 5: source
                "\"MATERIAL_TYPE_KEY\" TEXT ," + // 6: materialTypeKey
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"FINISH\" INTEGER NOT NULL ," + // 8: finish
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"WATCH_DURATION\" INTEGER NOT NULL);"); // 10: watchDuration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes this throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_RECODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyRecode entity) {
        // Resetting first leaves a skipped id or materialTypeKey as NULL instead of a value bound
        // for an earlier record.
        stmt.clearBindings();
        Long id = entity.getId();
        // The id is left unbound for a new record, so SQLite picks the row id; for example, if ids
        // up to 12 have ever been used, the new row gets 13.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindLong widens the int fields source and finish to long; all values here are bound as
        // given, with no range check.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBuyCourseId());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getCatalogId());
        stmt.bindLong(6, entity.getSource());
        String materialTypeKey = entity.getMaterialTypeKey();
        if (materialTypeKey != null) {
            stmt.bindString(7, materialTypeKey);
        }
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getFinish());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getWatchDuration());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyRecode entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; the two must keep
        // the same indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBuyCourseId());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getCatalogId());
        stmt.bindLong(6, entity.getSource());
        String materialTypeKey = entity.getMaterialTypeKey();
        if (materialTypeKey != null) {
            stmt.bindString(7, materialTypeKey);
        }
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getFinish());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getWatchDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at the start of the entity's columns; a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StudyRecode readEntity(Cursor cursor, int offset) {
        // The arguments follow the StudyRecode constructor order; only id and materialTypeKey are
        // null-checked, because every other column is NOT NULL.
        StudyRecode entity = new StudyRecode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // buyCourseId
            cursor.getLong(offset + 3), // courseId
            cursor.getLong(offset + 4), // catalogId
            cursor.getInt(offset + 5), // source
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // materialTypeKey
            cursor.getLong(offset + 7), // duration
            cursor.getInt(offset + 8), // finish
            cursor.getLong(offset + 9), // createTime
            cursor.getLong(offset + 10) // watchDuration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StudyRecode entity, int offset) {
        // Refreshes an existing object in place, replacing all eleven fields, id included, so
        // unsaved changes to it are lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setBuyCourseId(cursor.getLong(offset + 2));
        entity.setCourseId(cursor.getLong(offset + 3));
        entity.setCatalogId(cursor.getLong(offset + 4));
        entity.setSource(cursor.getInt(offset + 5));
        entity.setMaterialTypeKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setFinish(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setWatchDuration(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(StudyRecode entity, long rowId) {
        // Copying rowId into the record lets a later update or delete find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StudyRecode entity) {
        // A null record yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyRecode entity) {
        // True only once the record has an id, either read from the database or written back after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
