/*
 * Describes the DownloadInfo entity to ObjectBox: its names and numeric entity id, each property
 * with its position and id, the id property, the id getter and the cursor factory. The static
 * Property constants also serve as keys for queries and for the cursor. DownloadInfoCursor and
 * MyObjectBox both read their ids from here, so the three files must stay in step. The interface
 * methods only return these static values.
 */
package com.peldetec.videomodule.download.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "DownloadInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DownloadInfo_ implements EntityInfo<DownloadInfo> {

    public static final String __DB_NAME = "DownloadInfo";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "DownloadInfo";


    public static final Class<DownloadInfo> __ENTITY_CLASS = DownloadInfo.class;

    public static final CursorFactory<DownloadInfo> __CURSOR_FACTORY = new DownloadInfoCursor.Factory();

    /**
     * Also read directly by DownloadInfoCursor, so both lookup paths call the same getter.
     */
    static final DownloadInfoIdGetter __ID_GETTER = new DownloadInfoIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialise in text order, and each
     * Property is built with __INSTANCE, which would still be null if it were declared later.
     */
    public final static DownloadInfo_ __INSTANCE = new DownloadInfo_();


    /**
     * The arguments are the owning entity, the position in __ALL_PROPERTIES, the property id, and
     * the Java type and name. The id property also passes true to mark it as the key, plus its
     * database name.
     */
    public final static Property<DownloadInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");


    /**
     * Positions run from 0 to 16 and ids from 1 to 17, each id one above its position; for
     * example, marqueeData sits at position 16 with id 17, the last property id declared in
     * MyObjectBox.
     */
    public final static Property<DownloadInfo> videoId = new Property<>(__INSTANCE, 1, 2, String.class, "videoId");


    public final static Property<DownloadInfo> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");


    public final static Property<DownloadInfo> format = new Property<>(__INSTANCE, 3, 4, String.class, "format");


    public final static Property<DownloadInfo> downloadMode = new Property<>(__INSTANCE, 4, 5, int.class, "downloadMode");


    public final static Property<DownloadInfo> videoCover = new Property<>(__INSTANCE, 5, 6, String.class, "videoCover");


    public final static Property<DownloadInfo> start = new Property<>(__INSTANCE, 6, 7, long.class, "start");


    public final static Property<DownloadInfo> end = new Property<>(__INSTANCE, 7, 8, long.class, "end");


    public final static Property<DownloadInfo> status = new Property<>(__INSTANCE, 8, 9, int.class, "status");


    /**
     * Declared as Date; the cursor writes it as the millisecond value from getTime.
     */
    public final static Property<DownloadInfo> createTime = new Property<>(__INSTANCE, 9, 10, Date.class, "createTime");


    public final static Property<DownloadInfo> definition = new Property<>(__INSTANCE, 10, 11, int.class, "definition");


    public final static Property<DownloadInfo> firstSubtitleStatus = new Property<>(__INSTANCE, 11, 12, int.class, "firstSubtitleStatus");


    public final static Property<DownloadInfo> secondSubtitleStatus = new Property<>(__INSTANCE, 12, 13, int.class, "secondSubtitleStatus");


    public final static Property<DownloadInfo> subtitleNum = new Property<>(__INSTANCE, 13, 14, int.class, "subtitleNum");


    public final static Property<DownloadInfo> logoPath = new Property<>(__INSTANCE, 14, 15, String.class, "logoPath");


    public final static Property<DownloadInfo> subtitleModel = new Property<>(__INSTANCE, 15, 16, int.class, "subtitleModel");

    public final static Property<DownloadInfo> marqueeData = new Property<>(__INSTANCE, 16, 17, String.class, "marqueeData");


    /**
     * Lists the properties in position order 0 to 16, matching each Property's second constructor
     * argument, so index i holds the property at position i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DownloadInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            videoId,
            title,
            format,
            downloadMode,
            videoCover,
            start,
            end,
            status,
            createTime,
            definition,
            firstSubtitleStatus,
            secondSubtitleStatus,
            subtitleNum,
            logoPath,
            subtitleModel,
            marqueeData
    };

    /**
     * Reported by getIdProperty; it is the same object as id.
     */
    public final static Property<DownloadInfo> __ID_PROPERTY = id;

    @Override
    public Class<DownloadInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DownloadInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key straight from the entity's getter and serves both getIdGetter and, through
     * ID_GETTER, the cursor's getId.
     */
    static final class DownloadInfoIdGetter implements IdGetter<DownloadInfo> {
        @Override
        public long getId(DownloadInfo object) {
            return object.getId();
        }
    }

}
