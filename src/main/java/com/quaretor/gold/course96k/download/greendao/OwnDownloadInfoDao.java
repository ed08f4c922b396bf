/*
 * Maps OwnDownloadInfo objects to rows of OWN_DOWNLOAD_INFO and back. Four listings must keep one
 * column order: the Properties ordinals, the CREATE TABLE columns, the bind indexes in bindValues
 * (ordinal + 1) and the cursor offsets in readEntity (offset + ordinal). For example, Progress has
 * ordinal 13, is bound at index 14 and is read at offset + 13. On insert, the id parameter stays
 * NULL for a new entity and SQLite assigns the row id. updateKeyAfterInsert then writes that id
 * back, so later updates and deletes by key find the row.
 */
package com.quaretor.gold.course96k.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of {@link OwnDownloadInfo}, table "OWN_DOWNLOAD_INFO", in greenDAO 3's generated form.
 */
public class OwnDownloadInfoDao extends AbstractDao<OwnDownloadInfo, Long> {

    public static final String TABLENAME = "OWN_DOWNLOAD_INFO";

    /**
     * Properties of entity OwnDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by bindValues and readEntity, and the
         * last is the column name that queries refer to; the key column is named _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public static final Property CourseId = new Property(2, String.class, "courseId", false, "COURSE_ID");
        public static final Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
        public static final Property Url = new Property(4, String.class, "url", false, "URL");
        public static final Property IsVideo = new Property(5, boolean.class, "isVideo", false, "IS_VIDEO");
        public static final Property Status = new Property(6, int.class, "status", false, "STATUS");
        public static final Property CatalogName = new Property(7, String.class, "catalogName", false, "CATALOG_NAME");
        public static final Property ParentName = new Property(8, String.class, "parentName", false, "PARENT_NAME");
        public static final Property ParentIndex = new Property(9, int.class, "parentIndex", false, "PARENT_INDEX");
        public static final Property ChildIndex = new Property(10, int.class, "childIndex", false, "CHILD_INDEX");
        public static final Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property Size = new Property(12, long.class, "size", false, "SIZE");
        public static final Property Progress = new Property(13, int.class, "progress", false, "PROGRESS");
    }


    public OwnDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public OwnDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is skipped for an existing table, which lets the
        // upgrade path add missing tables without touching stored ones.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means an id is never reused: after rows with ids up to 7 have existed, the
        // next insert gets 8 even if 7 was deleted. DOWNLOAD_ID is UNIQUE, so a plain insert of a
        // second row with the same download id fails, while several rows with a null download id
        // are allowed. The NOT NULL columns are the primitive fields, which bindValues always
        // binds.
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWNLOAD_ID\" TEXT UNIQUE ," + // 1: downloadId
                "\"COURSE_ID\" TEXT ," + // 2: courseId
                "\"COURSE_NAME\" TEXT ," + // 3: courseName
                "\"URL\" TEXT ," + // 4: url
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 5: isVideo
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"CATALOG_NAME\" TEXT ," + // 7: catalogName
                "\"PARENT_NAME\" TEXT ," + // 8: parentName
                "\"PARENT_INDEX\" INTEGER NOT NULL ," + // 9: parentIndex
                "\"CHILD_INDEX\" INTEGER NOT NULL ," + // 10: childIndex
                "\"IMAGE_URL\" TEXT ," + // 11: imageUrl
                "\"SIZE\" INTEGER NOT NULL ," + // 12: size
                "\"PROGRESS\" INTEGER NOT NULL);"); // 13: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnDownloadInfo entity) {
        // Every parameter is reset to NULL first. The fields below are bound only when non-null,
        // and without the reset a skipped parameter would keep the value bound for the previous
        // entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY gets a fresh row id on
        // insert. A set id writes that exact id, and under insertOrReplace it replaces the row
        // that holds that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(3, courseId);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        // The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(6, entity.getIsVideo() ? 1L : 0L);
        // status, the two indexes, size and progress are primitives and are always bound, matching
        // their NOT NULL columns; bindLong widens the int values to long.
        stmt.bindLong(7, entity.getStatus());

        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(8, catalogName);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(9, parentName);
        }
        stmt.bindLong(10, entity.getParentIndex());
        stmt.bindLong(11, entity.getChildIndex());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
        stmt.bindLong(13, entity.getSize());
        stmt.bindLong(14, entity.getProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnDownloadInfo entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; both
        // overloads must change together or the two statement paths store different rows.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(2, downloadId);
        }
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(3, courseId);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getIsVideo() ? 1L : 0L);
        stmt.bindLong(7, entity.getStatus());

        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(8, catalogName);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(9, parentName);
        }
        stmt.bindLong(10, entity.getParentIndex());
        stmt.bindLong(11, entity.getChildIndex());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
        stmt.bindLong(13, entity.getSize());
        stmt.bindLong(14, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the entity's columns is the _id key; a NULL there yields a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OwnDownloadInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order of OwnDownloadInfo and the column order of
        // the table. Nullable text columns are checked with isNull, while NOT NULL columns are
        // read directly because they never hold NULL.
        OwnDownloadInfo entity = new OwnDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.getShort(offset + 5) != 0, // isVideo
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // catalogName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentName
            cursor.getInt(offset + 9), // parentIndex
            cursor.getInt(offset + 10), // childIndex
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageUrl
            cursor.getLong(offset + 12), // size
            cursor.getInt(offset + 13) // progress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OwnDownloadInfo entity, int offset) {
        // Overwrites every field of the given object, id included, with the row's values, so any
        // unsaved change to the object is lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsVideo(cursor.getShort(offset + 5) != 0);
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCatalogName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParentIndex(cursor.getInt(offset + 9));
        entity.setChildIndex(cursor.getInt(offset + 10));
        entity.setImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSize(cursor.getLong(offset + 12));
        entity.setProgress(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(OwnDownloadInfo entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it in the entity is what
        // makes hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OwnDownloadInfo entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OwnDownloadInfo entity) {
        // A null id means the entity has not been stored yet, so greenDAO's save() inserts it
        // instead of updating.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
