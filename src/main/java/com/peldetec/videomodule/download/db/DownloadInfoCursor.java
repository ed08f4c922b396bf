/*
 * Writes DownloadInfo objects into an ObjectBox store through a native cursor. Factory builds the
 * cursor for a transaction, and getId reads the key through the id getter shared with
 * DownloadInfo_. put streams every field to the native side in three collect calls, which must run
 * in the shown order before the returned id is set back on the entity.
 */
package com.peldetec.videomodule.download.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class DownloadInfoCursor extends Cursor<DownloadInfo> {
    /**
     * Shared with DownloadInfo_, so the cursor and the entity info read ids through the same
     * getter.
     */
    private static final DownloadInfo_.DownloadInfoIdGetter ID_GETTER = DownloadInfo_.__ID_GETTER;

    /**
     * Property ids are copied once from DownloadInfo_, so the numbers passed to the collect calls
     * always match the ids used in the model built by MyObjectBox.
     */
    private final static int __ID_videoId = DownloadInfo_.videoId.id;
    private final static int __ID_title = DownloadInfo_.title.id;
    private final static int __ID_format = DownloadInfo_.format.id;
    private final static int __ID_downloadMode = DownloadInfo_.downloadMode.id;
    private final static int __ID_videoCover = DownloadInfo_.videoCover.id;
    private final static int __ID_start = DownloadInfo_.start.id;
    private final static int __ID_end = DownloadInfo_.end.id;
    private final static int __ID_status = DownloadInfo_.status.id;
    private final static int __ID_createTime = DownloadInfo_.createTime.id;
    private final static int __ID_definition = DownloadInfo_.definition.id;
    private final static int __ID_firstSubtitleStatus = DownloadInfo_.firstSubtitleStatus.id;
    private final static int __ID_secondSubtitleStatus = DownloadInfo_.secondSubtitleStatus.id;
    private final static int __ID_subtitleNum = DownloadInfo_.subtitleNum.id;
    private final static int __ID_logoPath = DownloadInfo_.logoPath.id;
    private final static int __ID_subtitleModel = DownloadInfo_.subtitleModel.id;
    private final static int __ID_marqueeData = DownloadInfo_.marqueeData.id;

    public DownloadInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DownloadInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(DownloadInfo entity) {
        // A property id of 0 makes the collector skip that slot, so a null string is left
        // unwritten instead of being passed on; for example, a null videoId gives __id1 = 0.
        String videoId = entity.getVideoId();
        int __id1 = videoId != null ? __ID_videoId : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String format = entity.getFormat();
        int __id3 = format != null ? __ID_format : 0;
        String videoCover = entity.getVideoCover();
        int __id8 = videoCover != null ? __ID_videoCover : 0;

        String logoPath = entity.getLogoPath();
        int __id20= logoPath != null ? __ID_logoPath : 0;
        String marqueeData = entity.getMarqueeData();
        int __id21 = marqueeData != null ? __ID_marqueeData : 0;

        // The same 0 id is tested again in the collect call below, so getTime is never called on a
        // null createTime.
        Date createTime = entity.getCreateTime();
        int __id10 = createTime != null ? __ID_createTime : 0;


        // The first call carries flag 1 and the last carries flag 2. Only the last call passes the
        // entity's current id and returns the stored id, so the three calls form one sequence that
        // cannot be reordered.
        collect400000(cursor, 0, 1, __id1, videoId, __id2, title, __id3, format,
                __id8, videoCover);
        // Slots this entity does not fill are passed as id 0 with null or 0 values, which the
        // collector skips in the same way as null strings.
        collect313311(cursor, 0, 0, __id20, logoPath, __id21, marqueeData, 0, null,
                0, null, __ID_start, entity.getStart(),
                __ID_end, entity.getEnd(), __id10, __id10 != 0 ? createTime.getTime() : 0, __ID_downloadMode,
                entity.getDownloadMode(), __ID_status, entity.getStatus(),
                __ID_definition, entity.getDefinition(),0,0,0,0);


        long id = collect004000(this.cursor, entity.getId(), 2, __ID_firstSubtitleStatus, entity.getFirstSubtitleStatus(),
                __ID_secondSubtitleStatus, entity.getSecondSubtitleStatus(),__ID_subtitleNum,entity.getSubtitleNum()

        ,__ID_subtitleModel,entity.getSubtitleModel());

        // Writing the returned id back makes the entity and the store agree on its key once put
        // returns.
        entity.setId(id);
        return id;
    }

    /**
     * Exposed as DownloadInfo_.__CURSOR_FACTORY, so ObjectBox can build a cursor for this entity
     * inside any transaction it opens.
     */
    static final class Factory implements CursorFactory<DownloadInfo> {
        @Override
        public Cursor<DownloadInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadInfoCursor(tx, cursor, boxStore);
        }
    }
}
