package com.quaretor.gold.course96k.download.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.entity.StudyRecode;
import com.quaretor.gold.course96k.download.entity.StudyRecodeItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Study records and download infos are stored and read back through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoRoundTripTest {

    private DaoSession session;

    @Before
    public void openDatabase() {
        // a fresh database file per test; tables are created on first open
        session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "test-" + System.nanoTime() + ".db");
    }

    private static StudyRecode record(long catalogId, String type, long watched) {
        StudyRecode record = new StudyRecode();
        record.setCatalogId(catalogId);
        record.setCourseId(5);
        record.setMaterialTypeKey(type);
        record.setWatchDuration(watched);
        return record;
    }

    @Test
    public void studyRecordsRoundTrip() {
        StudyRecodeDao records = session.getStudyRecodeDao();
        records.insertOrReplace(record(11, "VIDEO", 10));
        records.insertOrReplace(record(11, "VIDEO", 40)); // same catalog: replaces
        records.insertOrReplace(record(12, "AUDIO", 5));

        List<StudyRecode> video = records.queryBuilder().where(StudyRecodeDao.Properties.MaterialTypeKey.eq("VIDEO")).list();
        assertEquals(1, video.size());
        assertEquals(40, video.get(0).getWatchDuration());
        assertEquals(2, records.loadAll().size());

        StudyRecodeItemDao items = session.getStudyRecodeItemDao();
        StudyRecodeItem first = new StudyRecodeItem();
        first.setCatalogId(11);
        first.setDuration(3);
        items.insert(first);
        StudyRecodeItem second = new StudyRecodeItem();
        second.setCatalogId(12);
        second.setDuration(4);
        items.insert(second);
        List<StudyRecodeItem> newestFirst = items.queryBuilder().orderDesc(StudyRecodeItemDao.Properties.Id).list();
        assertEquals(12, newestFirst.get(0).getCatalogId());
        assertEquals(4, newestFirst.get(0).getDuration());
    }

    @Test
    public void downloadInfoRoundTrip() {
        OwnDownloadInfoDao downloads = session.getOwnDownloadInfoDao();
        OwnDownloadInfo info = new OwnDownloadInfo();
        info.setDownloadId("d1");
        info.setCourseId("c1");
        info.setCourseName("Anatomy");
        info.setUrl("http://127.0.0.1:8089/files/a.mp3");
        info.setIsVideo(true);
        info.setStatus(8);
        downloads.insert(info);

        // a new session reads from the database, not from the first session's identity scope
        OwnDownloadInfoDao fresh = new DaoMaster(downloads.getDatabase()).newSession().getOwnDownloadInfoDao();
        OwnDownloadInfo read = fresh.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq("d1")).unique();
        assertEquals("Anatomy", read.getCourseName());
        assertTrue(read.getIsVideo());
        assertEquals(8, read.getStatus());

        try (Cursor cursor = downloads.getDatabase().rawQuery("SELECT * FROM OWN_DOWNLOAD_INFO GROUP BY "
                + OwnDownloadInfoDao.Properties.CourseId.columnName, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("c1", cursor.getString(cursor.getColumnIndex("COURSE_ID")));
        }
    }
}
