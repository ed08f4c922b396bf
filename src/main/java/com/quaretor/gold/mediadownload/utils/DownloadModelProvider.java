/*
 * Reads download records from two stores: the DownloadManager SDK list and a GreenDao table of
 * OwnDownloadInfo rows. The "undone" list filters the SDK list by status. downloaded() searches
 * that filtered list, so it can only match entries whose status is not 4. The DAO-backed methods
 * each open a new GreenDaoManager session and query the table by download id, by course id, or
 * grouped by course. All methods are static and keep no state of their own.
 */
package com.quaretor.gold.mediadownload.utils;

import android.database.Cursor;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.course96k.download.greendao.OwnDownloadInfoDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadModelProvider {
    /**
     * 96k未下载&正在下载的列表
     */
    public static List<DownloadInfo> load96kDownloadUndone() {
        List<DownloadInfo> list = new ArrayList<>();
        // Builds a new list instead of removing entries in place, so the list returned by the SDK
        // is never modified here.
        List<DownloadInfo> downloadAll = load96kDownloadAll();
        for (DownloadInfo downloadInfo : downloadAll) {
            // 状态4为下载完成
            if (downloadInfo.getStatus() != 4) {
                list.add(downloadInfo);
            }
        }
        return list;
    }

    /**
     * 96k下载全列表
     */
    public static List<DownloadInfo> load96kDownloadAll() {
        // Nothing is cached, so each call to this method, direct or through load96kDownloadUndone,
        // asks the SDK again.
        return DownloadManager.listDownloadInfo();
    }

    /**
     * 一般下载全列表
     */
    public static List<OwnDownloadInfo> loadDownloadAll() {
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        return ownDownloadInfoDao.loadAll();
    }

    /**
     * 查询当前下载
     */
    public static boolean downloaded(String downloadId) {
        List<DownloadInfo> downloadInfos = load96kDownloadUndone();
        for (DownloadInfo info : downloadInfos) {
            // For example, with SDK entries a (status 2) and b (status 4), downloaded("a") is true
            // but downloaded("b") is false, because b was already filtered out. A null downloadId
            // gives false for every entry, while an entry whose getId() is null throws a
            // NullPointerException.
            if (info.getId().equals(downloadId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据Id获取一般下载信息
     */
    public static OwnDownloadInfo loadDownloadById(String downloadId) {
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        // unique() returns null when no row has this DownloadId, so callers must handle a null
        // result.
        OwnDownloadInfo info = ownDownloadInfoDao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).unique();
        return info;
    }

    /**
     * 获取按课程分组列表
     */
    public static List<OwnDownloadInfo> loadDownloadGroupByCourseId() {
        // GROUP BY on the course id column gives one row per course. In SQLite, the ungrouped
        // DOWNLOAD_ID and COURSE_NAME values come from one of that course's rows.
        String sql = "SELECT * FROM " + "OWN_DOWNLOAD_INFO GROUP BY " + OwnDownloadInfoDao.Properties.CourseId.columnName;
        OwnDownloadInfoDao ownDownloadInfoDao =  GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        List<OwnDownloadInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a column throws.
        try (Cursor cursor = ownDownloadInfoDao.getDatabase().rawQuery(sql, null)) {
            // On an empty table moveToFirst returns false, so the loop is skipped and an empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    // Only the download id, course id and course name are read from the row; no
                    // other field of these objects is set here.
                    OwnDownloadInfo info = new OwnDownloadInfo();
                    // The column names are literal strings, so they must match the table's real
                    // column names for getColumnIndex to find them.
                    info.setDownloadId(cursor.getString(cursor.getColumnIndex("DOWNLOAD_ID")));
                    info.setCourseId(cursor.getString(cursor.getColumnIndex("COURSE_ID")));
                    info.setCourseName(cursor.getString(cursor.getColumnIndex("COURSE_NAME")));
                    list.add(info);
                }while (cursor.moveToNext());
            }
        }
        return list;
    }

    /**
     * 根据课程Id，获取一般下载列表
     */
    public static List<OwnDownloadInfo> loadDownloadByCourseId(String courseId){
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        // list() returns every row for the course and gives an empty list when none match.
        List<OwnDownloadInfo> infoList = ownDownloadInfoDao.queryBuilder().where(OwnDownloadInfoDao.Properties.CourseId.eq(courseId)).list();
        return infoList;
    }
}
