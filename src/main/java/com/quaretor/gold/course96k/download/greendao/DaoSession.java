/*
 * Holds one DAO per entity for a single session. The constructor copies each registered DaoConfig
 * from the master's map, gives the copy an identity scope of the requested type, builds the DAO on
 * it and registers the DAO under its entity class. Because the configs are cloned, one session's
 * caches are not seen by another, and clear() empties only this session's caches.
 */
package com.quaretor.gold.course96k.download.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.entity.StudyRecode;
import com.quaretor.gold.course96k.download.entity.StudyRecodeItem;
import com.quaretor.gold.course96k.download.entity.SearchRecord;

/**
 * A session of the app's greenDAO schema, in greenDAO 3's generated form: one DAO per entity.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ownDownloadInfoDaoConfig;
    private final DaoConfig studyRecodeDaoConfig;
    private final DaoConfig studyRecodeItemDaoConfig;
    private final DaoConfig searchRecordDaoConfig;

    private final OwnDownloadInfoDao ownDownloadInfoDao;
    private final StudyRecodeDao studyRecodeDao;
    private final StudyRecodeItemDao studyRecodeItemDao;
    private final SearchRecordDao searchRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() gives this session its own config, so initIdentityScope does not alter the
        // shared map that the master hands to every session. For a DAO class the master did not
        // register, get returns null and this line throws.
        ownDownloadInfoDaoConfig = daoConfigMap.get(OwnDownloadInfoDao.class).clone();
        ownDownloadInfoDaoConfig.initIdentityScope(type);

        studyRecodeDaoConfig = daoConfigMap.get(StudyRecodeDao.class).clone();
        studyRecodeDaoConfig.initIdentityScope(type);

        studyRecodeItemDaoConfig = daoConfigMap.get(StudyRecodeItemDao.class).clone();
        studyRecodeItemDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are ready, because each constructor takes a
        // config whose identity scope is already set.
        ownDownloadInfoDao = new OwnDownloadInfoDao(ownDownloadInfoDaoConfig, this);
        studyRecodeDao = new StudyRecodeDao(studyRecodeDaoConfig, this);
        studyRecodeItemDao = new StudyRecodeItemDao(studyRecodeItemDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update, delete and load
        // calls find the right DAO for a given entity.
        registerDao(OwnDownloadInfo.class, ownDownloadInfoDao);
        registerDao(StudyRecode.class, studyRecodeDao);
        registerDao(StudyRecodeItem.class, studyRecodeItemDao);
        registerDao(SearchRecord.class, searchRecordDao);
    }

    public void clear() {
        // After this, loads read rows from the database again instead of returning cached objects,
        // which matters when rows were changed through another session.
        ownDownloadInfoDaoConfig.clearIdentityScope();
        studyRecodeDaoConfig.clearIdentityScope();
        studyRecodeItemDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
    }

    public OwnDownloadInfoDao getOwnDownloadInfoDao() {
        return ownDownloadInfoDao;
    }

    public StudyRecodeDao getStudyRecodeDao() {
        return studyRecodeDao;
    }

    public StudyRecodeItemDao getStudyRecodeItemDao() {
        return studyRecodeItemDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }
}
