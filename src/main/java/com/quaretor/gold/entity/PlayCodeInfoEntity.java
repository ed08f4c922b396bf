/*
 * Holds a tree of plain mutable fields: a top-level success flag, message, player string, live
 * account, domain name and course name, plus one EntityBean. EntityBean nests a MaterialBean, a
 * CoursePlayRecordBean and a TliveParamsBean, and MaterialBean in turn holds a list of
 * ArticlePdfListBean items. Every method is a getter or setter over a single field, with no
 * validation, conversion or copying, so the object holds exactly what was last set. Unset
 * reference fields stay null and unset primitives stay 0 or false, so callers walking from the top
 * object down to a nested bean must check each level for null.
 */
package com.quaretor.gold.entity;

import java.util.List;

public class PlayCodeInfoEntity {

    /**
     * This field is separate from MaterialBean's own liveAccount field, and setting one does not
     * change the other.
     */
    private String liveAccount;

    public String getLiveAccount() {
        return liveAccount;
    }

    public void setLiveAccount(String liveAccount) {
        this.liveAccount = liveAccount;
    }

    /**
     * domainName and courseName are plain strings with no link to the nested beans, and nothing
     * here derives them from EntityBean or MaterialBean.
     */
    private String domainName;
    private String courseName;
    private String player;
    /**
     * Defaults to false, so an instance that was never filled in reads as unsuccessful.
     */
    private boolean success;
    private String message;
    /**
     * Null until setEntity is called; getEntity returns the stored reference itself, so changes
     * made through it are seen by every holder of this object.
     */
    private EntityBean entity;

    public String getDomainName() {
        return domainName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Per-item detail under the top-level object. Several names here, such as id, typeKey,
     * createTime and articleContext, also occur in MaterialBean, but the two beans keep separate
     * values and nothing here keeps them in step.
     */
    public static class EntityBean {
        private String catalogName;
        private String articleContext;
        /**
         * Plain int, so an unset id reads 0 and cannot be told apart from a real id of 0.
         */
        private int id;
        private String backCode;
        private String materialTypeKey;
        private String typeKey;
        private int livePlayState;
        /**
         * Held as a long here, while the matching field in PlayInfoEntity is a boolean, so values
         * cannot pass between the two without a conversion.
         */
        private long audition;
        private boolean play;
        private MaterialBean material;
        private String createTime;
        /**
         * studyNum and replay are ints with no range check, so any value, negatives included, is
         * stored as given.
         */
        private int studyNum;
        private int replay;
        private String sign;
        /**
         * Stored as given with no unit conversion, and 0 when never set.
         */
        private int videoDuration;
        /**
         * recordid and liveId are strings, so no numeric parsing or range check happens here, and
         * an unset value is null rather than 0.
         */
        private String recordid;
        private String liveId;

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        /**
         * Both nested beans stay null until their setters run, so code that reads watch durations
         * or room parameters through getCoursePlayRecord or getTliveParams has to handle that
         * null.
         */
        private CoursePlayRecordBean coursePlayRecord;
        private TliveParamsBean tliveParams;

        public CoursePlayRecordBean getCoursePlayRecord() {
            return coursePlayRecord;
        }

        public void setCoursePlayRecord(CoursePlayRecordBean coursePlayRecord) {
            this.coursePlayRecord = coursePlayRecord;
        }

        public TliveParamsBean getTliveParams() {
            return tliveParams;
        }

        public void setTliveParams(TliveParamsBean tliveParams) {
            this.tliveParams = tliveParams;
        }

        /**
         * getAudition and isAudition both return this same long field, so either one reads
         * whatever setAudition last stored.
         */
        public long getAudition() {
            return audition;
        }


        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSign() {
            return sign;
        }

        public String getTypeKey() {
            return typeKey;
        }

        public void setTypeKey(String typeKey) {
            this.typeKey = typeKey;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        /**
         * Despite the is- prefix, this returns the long value, not a boolean, and it reads the
         * same field as getAudition.
         */
        public long isAudition() {
            return audition;
        }

        public void setAudition(long audition) {
            this.audition = audition;
        }

        /**
         * livePlayState is a bare int with no range check, and it defaults to 0 when never set.
         */
        public void setLivePlayState(int livePlayState) {
            this.livePlayState = livePlayState;
        }

        public int getLivePlayState() {
            return livePlayState;
        }

        public int getReplay() {
            return replay;
        }

        public void setReplay(int replay) {
            this.replay = replay;
        }

        public String getBackCode() {
            return backCode;
        }

        public void setBackCode(String backCode) {
            this.backCode = backCode;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public void setMaterial(MaterialBean material) {
            this.material = material;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public void setStudyNum(int studyNum) {
            this.studyNum = studyNum;
        }

        public String getArticleContext() {
            return articleContext;
        }

        public void setArticleContext(String articleContext) {
            this.articleContext = articleContext;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMaterialTypeKey() {
            return materialTypeKey;
        }

        public void setMaterialTypeKey(String materialTypeKey) {
            this.materialTypeKey = materialTypeKey;
        }

        /**
         * Groups five values, and every one is a String, including timeStamp and expiresIn, so no
         * numeric parsing, unit or expiry check happens in this class.
         */
        public static class TliveParamsBean {
            private String timeStamp;
            private String expiresIn;
            private String userId;
            private String safeKey;
            /**
             * This roomId is kept apart from MaterialBean's roomId; the two may differ, and
             * nothing here copies one into the other.
             */
            private String roomId;

            public String getExpiresIn() {
                return expiresIn;
            }

            public void setExpiresIn(String expiresIn) {
                this.expiresIn = expiresIn;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getSafeKey() {
                return safeKey;
            }

            public void setSafeKey(String safeKey) {
                this.safeKey = safeKey;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }
        }

        /**
         * Pairs two int durations that this class does not relate, so watchDuration is not bounded
         * by duration here, and both default to 0.
         */
        public static class CoursePlayRecordBean {
            /**
             * 观看时长
             */
            private int watchDuration;
            /**
             * This field is set and read on its own, and no ratio or remaining time is computed
             * from it in this class.
             */
            private int duration;

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getWatchDuration() {
                return watchDuration;
            }

            public void setWatchDuration(int watchDuration) {
                this.watchDuration = watchDuration;
            }
        }

        /**
         * The fullest bean in the tree, carrying names, ids, codes, times, URLs and a PDF list.
         * Fields typed as Object accept any value, so callers must check the runtime type before
         * casting; String and int fields are stored as given.
         */
        public static class MaterialBean {

            /**
             * The Object-typed fields (imageJson, imageMap, articleSummary, orderBy, subjectList,
             * materialType, teacherName, mould) have no declared shape, and their getters return
             * whatever object was set, or null.
             */
            private Object imageJson;
            private Object imageMap;
            private Object articleSummary;
            private String articleContext;
            private String playType;
            /**
             * playStatus and playState are two separate ints, and setting one leaves the other at
             * its previous value or at 0.
             */
            private int playStatus;
            private String roomId;
            /**
             * adminCode, teacherCode and studentCode are three independent strings with no format
             * or length check.
             */
            private String adminCode;
            private String teacherCode;
            private String studentCode;
            /**
             * A bare int with no unit applied here, and 0 when never set.
             */
            private int preEnterTime;
            /**
             * Begin and end times are kept as raw strings, and this class neither parses them nor
             * checks that the begin time comes before the end time.
             */
            private String liveBeginTime;
            private String liveEndTime;
            private Object orderBy;
            private Object subjectList;
            private Object materialType;
            private Object teacherName;
            private Object mould;
            private int playState;
            private String playUrl;
            /**
             * This liveAccount is independent of the top-level liveAccount, and nothing copies a
             * value between them.
             */
            private String liveAccount;
            private int status;
            private int id;
            private int mouldId;
            private String createTime;
            private String updateTime;
            private String typeKey;
            /**
             * subjectIds is a single String while subjectId is an int, and nothing here splits
             * subjectIds or checks that it contains subjectId.
             */
            private String subjectIds;
            private String name;
            private int teacherId;
            private int subjectId;

            /**
             * This accessor sits above the articleType field it reads; Java resolves instance
             * fields across the whole class body, so the order has no effect.
             */
            public String getArticleType() {
                return articleType;
            }

            public void setArticleType(String articleType) {
                this.articleType = articleType;
            }

            private String articleType;
            private String studentUrl;
            /**
             * Null until setArticlePdfList runs, so a missing list and an empty list are distinct
             * states for callers.
             */
            private List<ArticlePdfListBean> articlePdfList;

            public List<ArticlePdfListBean> getArticlePdfList() {
                return articlePdfList;
            }

            /**
             * Stores the caller's list itself, not a copy, so later changes to that list show
             * through getArticlePdfList.
             */
            public void setArticlePdfList(List<ArticlePdfListBean> articlePdfList) {
                this.articlePdfList = articlePdfList;
            }

            public String getStudentUrl() {
                return studentUrl;
            }

            public void setStudentUrl(String studentUrl) {
                this.studentUrl = studentUrl;
            }

            public String getLiveAccount() {
                return liveAccount;
            }

            public void setLiveAccount(String liveAccount) {
                this.liveAccount = liveAccount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTypeKey() {
                return typeKey;
            }

            public void setTypeKey(String typeKey) {
                this.typeKey = typeKey;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectIds() {
                return subjectIds;
            }

            public void setSubjectIds(String subjectIds) {
                this.subjectIds = subjectIds;
            }

            public int getMouldId() {
                return mouldId;
            }

            public void setMouldId(int mouldId) {
                this.mouldId = mouldId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getLiveBeginTime() {
                return liveBeginTime;
            }

            public void setLiveBeginTime(String liveBeginTime) {
                this.liveBeginTime = liveBeginTime;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(String liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public Object getArticleSummary() {
                return articleSummary;
            }

            public void setArticleSummary(Object articleSummary) {
                this.articleSummary = articleSummary;
            }

            public String getArticleContext() {
                return articleContext;
            }

            public void setArticleContext(String articleContext) {
                this.articleContext = articleContext;
            }

            public String getPlayType() {
                return playType;
            }

            public void setPlayType(String playType) {
                this.playType = playType;
            }

            public int getPlayStatus() {
                return playStatus;
            }

            public void setPlayStatus(int playStatus) {
                this.playStatus = playStatus;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getAdminCode() {
                return adminCode;
            }

            public void setAdminCode(String adminCode) {
                this.adminCode = adminCode;
            }

            public String getTeacherCode() {
                return teacherCode;
            }

            public void setTeacherCode(String teacherCode) {
                this.teacherCode = teacherCode;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public void setStudentCode(String studentCode) {
                this.studentCode = studentCode;
            }

            public int getPreEnterTime() {
                return preEnterTime;
            }

            public void setPreEnterTime(int preEnterTime) {
                this.preEnterTime = preEnterTime;
            }

            public Object getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(Object orderBy) {
                this.orderBy = orderBy;
            }

            public Object getSubjectList() {
                return subjectList;
            }

            public void setSubjectList(Object subjectList) {
                this.subjectList = subjectList;
            }

            public Object getMaterialType() {
                return materialType;
            }

            public void setMaterialType(Object materialType) {
                this.materialType = materialType;
            }

            public Object getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(Object teacherName) {
                this.teacherName = teacherName;
            }

            public Object getMould() {
                return mould;
            }

            public void setMould(Object mould) {
                this.mould = mould;
            }

            public int getPlayState() {
                return playState;
            }

            public void setPlayState(int playState) {
                this.playState = playState;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Object getImageJson() {
                return imageJson;
            }

            public void setImageJson(Object imageJson) {
                this.imageJson = imageJson;
            }

            public Object getImageMap() {
                return imageMap;
            }

            public void setImageMap(Object imageMap) {
                this.imageMap = imageMap;
            }

            /**
             * One named URL in the PDF list. Both values are strings stored as given, and each is
             * null when unset.
             */
            public static class ArticlePdfListBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
