/*
 * Turns the rows of the downloads table into the lists of the download screens. build makes a
 * parent-and-child tree of each course's finished rows, and DOWNLOADED keeps it under a row
 * signature. The per-course sibling pairs are merged into the shared SIBLINGS and ALL_TYPE_URLS,
 * which the selection and count helpers read. Unfinished rows are grouped by course on every call,
 * with live size and progress, and their selection is held by MyDownLoadService. Every public
 * method synchronizes on the class, so one caller at a time touches the static caches.
 */
package com.quaretor.gold.model;

import android.text.TextUtils;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.calvelia.sdk.Status;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.course96k.download.greendao.OwnDownloadInfoDao;
import com.quaretor.gold.course96k.service.MyDownLoadService;
import com.quaretor.gold.entity.DownloadedChildEntity;
import com.quaretor.gold.entity.DownloadedEntity;
import com.quaretor.gold.entity.DownloadedParentEntity;
import com.quaretor.gold.entity.DownloadingNewEntity;
import com.quaretor.gold.entity.DownloadingSection;
import com.quaretor.gold.util.download.Progress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The download lists of the download screens, read from the greenDAO table OWN_DOWNLOAD_INFO that
 * {@link MyDownLoadService} fills.
 *
 * Finished downloads (status {@link Status#COMPLETED}) of a course are shown as a two-level list:
 * a lesson at the top of the catalogue is a {@link DownloadedParentEntity}; the lessons of a chapter
 * are {@link DownloadedChildEntity} under a parent that stands for the chapter (downloadId null when
 * the chapter itself was not downloaded). A lesson downloaded both as video and as audio (same url)
 * is one row, "all type", whose audio download is its sibling. The entities of a course are kept
 * while its finished downloads stay the same, so flags set on them (selection, playing) last across
 * reads.
 *
 * Unfinished downloads are shown as sections, one per course, in one list that every call of
 * {@link #getDownloadingSectionList(boolean)} refills in place.
 */
public class DownloadModel {

    /** Item types of the finished list (see DownloadNewAdapter). */
    private static final int TYPE_PARENT = 0;

    /** The finished list of each course by course name. */
    private static final Map<String, CourseList> DOWNLOADED = new HashMap<>();

    /** Download id of the video of an all-type lesson -> download id of its audio. */
    private static final Map<String, String> SIBLINGS = new HashMap<>();

    /** Urls of the lessons finished both as video and as audio. */
    private static final Set<String> ALL_TYPE_URLS = new HashSet<>();

    /** The rows of the unfinished list, refilled in place. */
    private static final ArrayList<DownloadingSection> DOWNLOADING = new ArrayList<>();

    /**
     * One course's cache. signature is the string of its finished rows' ids and download ids, and
     * parents is the built tree. siblings and allTypeUrls hold only this course's pairs and are
     * merged into the shared maps on every rebuild.
     */
    private static class CourseList {
        String signature;
        ArrayList<DownloadedParentEntity> parents;
        final Map<String, String> siblings = new HashMap<>();
        final Set<String> allTypeUrls = new HashSet<>();
    }

    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    /**
     * A null result becomes an empty list, so every caller can loop without a null check.
     */
    private static List<OwnDownloadInfo> loadAll() {
        List<OwnDownloadInfo> all = dao().loadAll();
        return all == null ? new ArrayList<OwnDownloadInfo>() : all;
    }

    private static boolean isFinished(OwnDownloadInfo info) {
        return info.getStatus() == Status.COMPLETED;
    }

    // ---------------------------------------------------------------- finished downloads

    /**
     * The finished downloads of a course as parents with their children (children not in the
     * list; the adapters expand them). Every parent comes collapsed.
     */
    public static synchronized ArrayList<MultiItemEntity> getDownloadList(String courseName) {
        // Only the finished rows of this course; a null course name is queried, and cached, as the
        // empty name.
        List<OwnDownloadInfo> rows = dao().queryBuilder()
                .where(OwnDownloadInfoDao.Properties.CourseName.eq(courseName == null ? "" : courseName),
                        OwnDownloadInfoDao.Properties.Status.eq(Status.COMPLETED))
                .list();
        // Rows with ids 3 and 7 and download ids a and b give 3:a;7:b;. Any added, removed or
        // changed row alters the string and forces a rebuild, which replaces the entities and so
        // drops the flags set on the old ones.
        String signature = signature(rows);
        String key = courseName == null ? "" : courseName;
        CourseList cached = DOWNLOADED.get(key);
        if (cached == null || !cached.signature.equals(signature)) {
            cached = new CourseList();
            cached.signature = signature;
            cached.parents = build(rows, cached);
            DOWNLOADED.put(key, cached);
            // The shared maps are rebuilt from every cached course, not just this one, so siblings
            // of courses read earlier stay known.
            SIBLINGS.clear();
            ALL_TYPE_URLS.clear();
            for (CourseList course : DOWNLOADED.values()) {
                SIBLINGS.putAll(course.siblings);
                ALL_TYPE_URLS.addAll(course.allTypeUrls);
            }
        }
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (DownloadedParentEntity parent : cached.parents) {
            // The cached parents are reused, so this also resets any expansion left from the last
            // display.
            parent.setExpanded(false);
            list.add(parent);
        }
        return list;
    }

    private static String signature(List<OwnDownloadInfo> rows) {
        StringBuilder builder = new StringBuilder();
        for (OwnDownloadInfo row : rows) {
            builder.append(row.getId()).append(':').append(row.getDownloadId()).append(';');
        }
        return builder.toString();
    }

    /** Lesson positions: top of the catalogue first, then the position in the chapter. */
    private static final Comparator<OwnDownloadInfo> CATALOGUE_ORDER = new Comparator<OwnDownloadInfo>() {
        @Override
        public int compare(OwnDownloadInfo a, OwnDownloadInfo b) {
            if (a.getParentIndex() != b.getParentIndex()) {
                return a.getParentIndex() < b.getParentIndex() ? -1 : 1;
            }
            if (a.getChildIndex() != b.getChildIndex()) {
                return a.getChildIndex() < b.getChildIndex() ? -1 : 1;
            }
            // the video before the audio of the same lesson
            if (a.getIsVideo() != b.getIsVideo()) {
                return a.getIsVideo() ? -1 : 1;
            }
            // Ties fall back to the row id, with a null id counting as 0; two audio rows at the
            // same position with ids 9 and 4 sort 4 first.
            long ia = a.getId() == null ? 0 : a.getId();
            long ib = b.getId() == null ? 0 : b.getId();
            return ia < ib ? -1 : (ia == ib ? 0 : 1);
        }
    };

    private static ArrayList<DownloadedParentEntity> build(List<OwnDownloadInfo> rows, CourseList course) {
        // A sorted copy leaves the caller's list in query order and makes the video of a lesson
        // reach the map before its audio.
        List<OwnDownloadInfo> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, CATALOGUE_ORDER);

        // one entry per lesson: the video (or the only row) first, an audio of the same url its sibling
        Map<String, OwnDownloadInfo> lessons = new LinkedHashMap<>();
        for (OwnDownloadInfo row : sorted) {
            // The key joins both positions and the url: rows at top-level position 2 with child
            // index -1 and url u share the key 2/-1/u.
            String lessonKey = row.getParentIndex() + "/" + row.getChildIndex() + "/" + row.getUrl();
            OwnDownloadInfo first = lessons.get(lessonKey);
            if (first == null) {
                lessons.put(lessonKey, row);
            } else if (!TextUtils.isEmpty(row.getUrl()) && first.getIsVideo() && !row.getIsVideo()
                    && !course.siblings.containsKey(first.getDownloadId())) {
                course.siblings.put(first.getDownloadId(), row.getDownloadId());
                course.allTypeUrls.add(row.getUrl());
            } else {
                lessons.put(lessonKey + "#" + row.getDownloadId(), row);
            }
        }

        // parents by top-level position
        TreeMap<Integer, DownloadedParentEntity> parents = new TreeMap<>();
        for (OwnDownloadInfo lesson : lessons.values()) {
            DownloadedParentEntity parent = parents.get(lesson.getParentIndex());
            if (parent == null) {
                parent = new DownloadedParentEntity();
                parent.setSubItems(new ArrayList<DownloadedChildEntity>());
                parent.setCatalog(true);
                // A top-level lesson (negative child index) names the parent after itself;
                // otherwise the parent takes the chapter's name.
                parent.setCatalogName(lesson.getChildIndex() < 0 ? lesson.getCatalogName() : lesson.getParentName());
                parent.setImageUrl(lesson.getImageUrl());
                parents.put(lesson.getParentIndex(), parent);
            }
            // The first top-level lesson at a position turns the parent into a lesson row; any
            // later row at that position, including another top-level one, becomes a child.
            if (lesson.getChildIndex() < 0 && parent.getDownloadId() == null) {
                parent.setDownloadId(lesson.getDownloadId());
                parent.setUrl(lesson.getUrl());
                parent.setVideo(lesson.getIsVideo());
                parent.setCatalogName(lesson.getCatalogName());
                parent.setImageUrl(lesson.getImageUrl());
                parent.setCatalog(false);
            } else {
                DownloadedChildEntity child = new DownloadedChildEntity();
                child.setDownloadId(lesson.getDownloadId());
                child.setUrl(lesson.getUrl());
                child.setVideo(lesson.getIsVideo());
                child.setCatalogName(lesson.getCatalogName());
                child.setImageUrl(lesson.getImageUrl());
                parent.addSubItem(child);
            }
        }

        // the lessons' positions, one after another across chapters, which the audio player steps through;
        // a chapter row that is no lesson itself shares its first lesson's position
        ArrayList<DownloadedParentEntity> list = new ArrayList<>(parents.values());
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            DownloadedParentEntity parent = list.get(i);
            // Trace: a lone lesson takes 0. A chapter-only parent with two lessons then takes 1,
            // and its children get 1 and 2, each as both parent and child index. A lesson parent
            // with one child next takes 3, and its child 4.
            parent.setParentIndex(parent.isCatalog() ? position : position++);
            List<DownloadedChildEntity> children = parent.getSubItems();
            for (int j = 0; j < children.size(); j++) {
                children.get(j).setParentIndex(position);
                children.get(j).setChildIndex(position++);
            }
        }
        return list;
    }

    /**
     * Sets the delete mode (check boxes shown) and the selection of every item of a course and
     * returns its finished list.
     */
    public static synchronized ArrayList<MultiItemEntity> setShowDelete(String courseName, boolean showDel, boolean allChecked) {
        // Works on the cached entities, so the flags last until the course's rows change. Leaving
        // delete mode clears every selection, because del is only true together with showDel.
        ArrayList<MultiItemEntity> list = getDownloadList(courseName);
        for (MultiItemEntity item : list) {
            if (item.getItemType() != TYPE_PARENT) {
                continue;
            }
            DownloadedParentEntity parent = (DownloadedParentEntity) item;
            parent.setShowDel(showDel);
            parent.setDel(showDel && allChecked);
            for (DownloadedChildEntity child : parent.getSubItems()) {
                child.setShowDel(showDel);
                child.setDel(showDel && allChecked);
            }
        }
        return list;
    }

    /** Whether the lesson of this url was finished both as video and as audio. */
    public static synchronized boolean getIsAllType(String url) {
        // ALL_TYPE_URLS covers only the courses whose finished list getDownloadList has built in
        // this process, so the url of a course not yet read reports false.
        return url != null && ALL_TYPE_URLS.contains(url);
    }

    /**
     * Selects (or not) the sibling download of an all-type lesson together with it and returns the
     * sibling's download id ("" when it has none).
     */
    public static synchronized String setAllType(DownloadedParentEntity entity, boolean checked) {
        // Looks the entity up in the shared SIBLINGS; a null entity, or a lesson without an audio
        // sibling, gives the empty string.
        String sibling = entity == null ? null : SIBLINGS.get(entity.getDownloadId());
        return sibling == null ? "" : sibling;
    }

    /** The download ids of the selected items of a finished list, with the siblings of all-type lessons. */
    public static synchronized ArrayList<String> getDownloadedCheckDatas(List<MultiItemEntity> list) {
        ArrayList<String> ids = new ArrayList<>();
        if (list == null) {
            return ids;
        }
        for (MultiItemEntity item : list) {
            if (item.getItemType() != TYPE_PARENT) {
                continue;
            }
            DownloadedParentEntity parent = (DownloadedParentEntity) item;
            // A chapter-only parent has no download id and is never returned, even when selected;
            // its children are checked one by one.
            if (parent.getDownloadId() != null && parent.isDel()) {
                addWithSibling(ids, parent.getDownloadId());
            }
            for (DownloadedChildEntity child : parent.getSubItems()) {
                if (child.getDownloadId() != null && child.isDel()) {
                    addWithSibling(ids, child.getDownloadId());
                }
            }
        }
        return ids;
    }

    /**
     * Adds the id and then its audio sibling, each only once: selecting a video v paired with
     * audio a yields v then a.
     */
    private static void addWithSibling(List<String> ids, String downloadId) {
        if (!ids.contains(downloadId)) {
            ids.add(downloadId);
        }
        String sibling = SIBLINGS.get(downloadId);
        if (sibling != null && !ids.contains(sibling)) {
            ids.add(sibling);
        }
    }

    /** How many downloads a finished list holds (an all-type lesson counts its two). */
    public static synchronized int getDownloadedNum(List<MultiItemEntity> list) {
        int count = 0;
        if (list == null) {
            return 0;
        }
        for (MultiItemEntity item : list) {
            if (item.getItemType() != TYPE_PARENT) {
                continue;
            }
            DownloadedParentEntity parent = (DownloadedParentEntity) item;
            if (parent.getDownloadId() != null) {
                // Example: a lesson parent with an audio sibling and two children, one of them
                // paired, counts 2 + 1 + 2 = 5; a chapter-only parent adds nothing for itself.
                count += SIBLINGS.containsKey(parent.getDownloadId()) ? 2 : 1;
            }
            for (DownloadedChildEntity child : parent.getSubItems()) {
                if (child.getDownloadId() != null) {
                    count += SIBLINGS.containsKey(child.getDownloadId()) ? 2 : 1;
                }
            }
        }
        return count;
    }

    /** The courses that have finished downloads, by course name, in the order of their first download. */
    public static synchronized Map<String, DownloadedEntity> getDownloadedData() {
        // The linked map keeps courses in the table order of their first finished row; lessons
        // holds, per course, the distinct keys behind the count.
        Map<String, DownloadedEntity> courses = new LinkedHashMap<>();
        Map<String, Set<String>> lessons = new HashMap<>();
        for (OwnDownloadInfo info : loadAll()) {
            if (!isFinished(info)) {
                continue;
            }
            // A null course name is grouped under the empty key, while the entity keeps the null
            // name.
            String courseName = info.getCourseName() == null ? "" : info.getCourseName();
            DownloadedEntity course = courses.get(courseName);
            if (course == null) {
                course = new DownloadedEntity();
                course.setCourseName(info.getCourseName());
                course.setCourseId(info.getCourseId());
                course.setImgUrl(info.getImageUrl());
                course.setCourseIndex(-1);
                courses.put(courseName, course);
                lessons.put(courseName, new HashSet<String>());
            }
            // The image comes from the first row of the course that has one.
            if (TextUtils.isEmpty(course.getImgUrl()) && !TextUtils.isEmpty(info.getImageUrl())) {
                course.setImgUrl(info.getImageUrl());
            }
            // the video and the audio of one lesson count once
            Set<String> seen = lessons.get(courseName);
            // The url is the key, or the download id when the url is empty, so rows without a url
            // still count one each: a video and an audio of url u plus one row without a url give
            // 2.
            seen.add(TextUtils.isEmpty(info.getUrl()) ? info.getDownloadId() : info.getUrl());
            course.setHasDownloadNum(seen.size());
        }
        return courses;
    }

    // ---------------------------------------------------------------- unfinished downloads

    /** How many downloads are not finished. */
    public static synchronized int getDownloadingNum() {
        // Counts every row whose status is not COMPLETED, across all courses, reading the whole
        // table on each call.
        int count = 0;
        for (OwnDownloadInfo info : loadAll()) {
            if (!isFinished(info)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Refills and returns the unfinished list: a header row per course, then its downloads, with the
     * check boxes shown when showDel. The same list object is returned every time.
     */
    public static synchronized ArrayList<DownloadingSection> getDownloadingSectionList(boolean showDel) {
        // The service keeps the selection across refills; copying it into a set gives
        // constant-time lookups per row.
        Set<String> checked = new HashSet<>(MyDownLoadService.getCheckedDownloadIds());
        // Courses keep the table order of their first unfinished row; rows inside a course are
        // sorted by catalogue position before they are added.
        Map<String, List<OwnDownloadInfo>> courses = new LinkedHashMap<>();
        for (OwnDownloadInfo info : loadAll()) {
            if (isFinished(info)) {
                continue;
            }
            String courseName = info.getCourseName() == null ? "" : info.getCourseName();
            List<OwnDownloadInfo> rows = courses.get(courseName);
            if (rows == null) {
                rows = new ArrayList<>();
                courses.put(courseName, rows);
            }
            rows.add(info);
        }
        // The list is cleared and refilled rather than replaced, so whoever holds the returned
        // list sees the new rows in the same object.
        DOWNLOADING.clear();
        for (Map.Entry<String, List<OwnDownloadInfo>> course : courses.entrySet()) {
            DOWNLOADING.add(new DownloadingSection(true, course.getKey()));
            List<OwnDownloadInfo> rows = course.getValue();
            Collections.sort(rows, CATALOGUE_ORDER);
            for (OwnDownloadInfo info : rows) {
                DownloadingNewEntity entity = new DownloadingNewEntity();
                entity.setDownloadId(info.getDownloadId());
                entity.setUrl(info.getUrl());
                entity.setVideo(info.getIsVideo());
                entity.setStatus(info.getStatus());
                entity.setCatalogName(info.getCatalogName());
                entity.setShowDel(showDel);
                entity.setCheck(checked.contains(info.getDownloadId()));
                long size = info.getSize();
                int progress = info.getProgress();
                // Video rows, and any row the DownloadManager is running, take the manager's live
                // size and progress. Other rows take the service's file progress. When neither
                // source has live data, the stored size and progress stay.
                if (info.getIsVideo() || DownloadManager.getDownloadInfo(info.getDownloadId()) != null) {
                    DownloadInfo running = DownloadManager.getDownloadInfo(info.getDownloadId());
                    if (running != null) {
                        size = running.getSize();
                        progress = running.getProgress();
                    }
                } else {
                    Progress running = MyDownLoadService.getFileProgress(info.getDownloadId());
                    if (running != null && running.getContentLength() > 0) {
                        size = running.getContentLength();
                        // Scales current bytes to 0..10000 of the content length: 2,500 of 10,000
                        // bytes gives 2500. The long constant keeps the product out of int
                        // overflow, and a length of zero or less never reaches the division.
                        progress = (int) (running.getCurrentBytes() * 10000L / running.getContentLength());
                    }
                }
                entity.setSize(size);
                entity.setProgress(progress);
                DOWNLOADING.add(new DownloadingSection(entity));
            }
        }
        return DOWNLOADING;
    }

    /** Selects (or unselects) every unfinished download. */
    public static synchronized void setDownloadingListAllChecked(boolean checked) {
        List<String> ids = new ArrayList<>();
        // Selecting collects the ids of all unfinished rows that have a download id; unselecting
        // passes an empty list, which clears the service's selection.
        if (checked) {
            for (OwnDownloadInfo info : loadAll()) {
                if (!isFinished(info) && info.getDownloadId() != null) {
                    ids.add(info.getDownloadId());
                }
            }
        }
        MyDownLoadService.setCheckedDownloadIds(ids);
    }

    /** The download ids of the selected unfinished downloads. */
    public static synchronized ArrayList<String> getDownloadingCheckDatas() {
        // Keeps only selected ids whose rows are still unfinished, so downloads that finished or
        // were removed after being selected drop out; the order follows the table.
        Set<String> checked = new HashSet<>(MyDownLoadService.getCheckedDownloadIds());
        ArrayList<String> ids = new ArrayList<>();
        for (OwnDownloadInfo info : loadAll()) {
            if (!isFinished(info) && checked.contains(info.getDownloadId())) {
                ids.add(info.getDownloadId());
            }
        }
        return ids;
    }
}
