/*
 * Holds a second tree of plain mutable fields with the same three-level shape as
 * PlayCodeInfoEntity: a top-level player, success flag and message, plus one EntityBean, which
 * holds one MaterialBean. Unlike PlayCodeInfoEntity, it has no live account, domain name or course
 * name at the top. Its EntityBean keeps audition as a boolean, adds needBuy, and has no course
 * play record, live parameters, video duration or PDF list. Every method reads or writes one field
 * with no check, conversion or copy, and the two classes share no types, so a change to one is not
 * seen in the other.
 */
package com.quaretor.gold.entity;

public class PlayInfoEntity {
    private String player;
    /**
     * Defaults to false when never set, so an unfilled instance reads as unsuccessful.
     */
    private boolean success;
    private String message;
    /**
     * Null until setEntity runs, so a chain such as getEntity().getMaterial() needs a null check
     * at each step.
     */
    private EntityBean entity;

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
     * Its fields overlap by name with those of the material it holds (id, typeKey, createTime,
     * articleContext), yet they are stored separately, and setting one leaves the other untouched.
     */
    public static class EntityBean {

        private String sign;
        /**
         * An int rather than a boolean, so any value can be stored, and an unset value reads 0.
         */
        private int needBuy;
        /**
         * A boolean here, whereas the matching field in PlayCodeInfoEntity is a long.
         */
        private boolean audition;
        /**
         * livePlayState, play and replay are independent fields, and none is derived from another
         * here.
         */
        private int livePlayState;
        private boolean play;
        private int replay;
        private String backCode;
        /**
         * Null until setMaterial runs, and getMaterial returns that same reference.
         */
        private MaterialBean material;
        private String createTime;
        private int studyNum;
        private String articleContext;
        private String catalogName;
        private int id;
        private String materialTypeKey;
        private String typeKey;

        public int getNeedBuy() {
            return needBuy;
        }

        public void setNeedBuy(int needBuy) {
            this.needBuy = needBuy;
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

        public boolean isAudition() {
            return audition;
        }

        public void setAudition(boolean audition) {
            this.audition = audition;
        }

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
         * Same fields as PlayCodeInfoEntity's MaterialBean apart from liveAccount, studentUrl,
         * articleType and the PDF list. The two nested classes are distinct types, so one cannot
         * be assigned to the other.
         */
        public static class MaterialBean {

            /**
             * The Object-typed fields accept any value, so callers must check the runtime type
             * before casting, and null when unset.
             */
            private Object articleSummary;
            private Object imageJson;
            private Object imageMap;
            private String articleContext;
            private String playType;
            /**
             * Begin and end times are raw strings, and this class neither parses them nor checks
             * their order.
             */
            private String liveBeginTime;
            private String liveEndTime;
            /**
             * playStatus and playState are separate ints, and each defaults to 0 on its own.
             */
            private int playStatus;
            /**
             * The only room identifier in this tree, since this EntityBean holds no live parameter
             * bean.
             */
            private String roomId;
            private String adminCode;
            private String teacherCode;
            private String studentCode;
            /**
             * A bare int with no unit applied here, and 0 when never set.
             */
            private int preEnterTime;
            private String typeKey;
            private Object orderBy;
            private Object subjectList;
            private Object materialType;
            private Object teacherName;
            private Object mould;
            private int playState;
            private String playUrl;
            private int status;
            private int mouldId;
            private int id;
            /**
             * subjectIds is a String and subjectId an int, and nothing here relates the two.
             */
            private String subjectIds;
            private int subjectId;
            private String createTime;
            private String updateTime;
            private String name;
            private int teacherId;

            public Object getArticleSummary() {
                return articleSummary;
            }

            public void setArticleSummary(Object articleSummary) {
                this.articleSummary = articleSummary;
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

            public String getTypeKey() {
                return typeKey;
            }

            public void setTypeKey(String typeKey) {
                this.typeKey = typeKey;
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

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getMouldId() {
                return mouldId;
            }

            public void setMouldId(int mouldId) {
                this.mouldId = mouldId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSubjectIds() {
                return subjectIds;
            }

            public void setSubjectIds(String subjectIds) {
                this.subjectIds = subjectIds;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            /**
             * These accessors sit below the others, but they read and write their own fields, so
             * their position has no effect.
             */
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
        }
    }

}
