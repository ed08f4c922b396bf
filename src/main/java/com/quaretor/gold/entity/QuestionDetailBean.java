/*
 * Holds a result as plain mutable state: a text message, a success flag and one nested Entity,
 * which carries identifiers, counters, text fields, an image list, three boolean flags and one
 * nested User with its own profile values. None of the three classes validates, converts or
 * derives anything. Every setter stores its argument as given, and every getter returns the stored
 * field, except Entity.getUser, which substitutes a fresh User when none has been set. No
 * constructor is declared, so each instance starts with Java defaults: zero for numbers, false for
 * flags, and null for strings, the list and the nested objects. No call order is required, and
 * nothing is synchronized, so an instance shared between threads needs outside coordination.
 */
package com.quaretor.gold.entity;

import java.util.ArrayList;

/**
 * Outer holder that wraps the Entity with a message and a flag. It creates no Entity of its own,
 * so getEntity returns null until setEntity runs, unlike the fallback that getUser applies further
 * down.
 */
public class QuestionDetailBean {

    private String message;
    /**
     * Defaults to false, so a freshly built instance reads as unsuccessful until setSuccess(true)
     * is called.
     */
    private boolean success;
    /**
     * Stays null until set. Callers must check getEntity before chaining into it, because this
     * class offers no fallback object here.
     */
    private Entity entity;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Uses the is prefix, while the boolean accessors in Entity and User use get.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * Static nested, so it can be created without an outer instance and holds no reference back to
     * the QuestionDetailBean that carries it. The order of its fields and accessors, with typeName
     * placed between groups, has no effect on behaviour.
     */
    public static class Entity {

        private int id;
        private int status;
        /**
         * Timestamps are kept as raw strings and no format is checked or parsed here, so any
         * comparison or date arithmetic must parse them first.
         */
        private String createTime;
        private String updateTime;
        private int userId;
        private int packageId;
        private int courseId;
        private int catalogId;
        private int teacherId;
        private String context;
        /**
         * imageStr and the imageArr list declared further down are independent fields. Setting one
         * never updates the other, so code that writes one form must keep the other consistent
         * itself if both are read.
         */
        private String imageStr;
        /**
         * isFree, completeStatus, privacy and isAllowedRefund are int codes rather than booleans.
         * No range is imposed, so any int, including negatives, is stored and returned unchanged.
         */
        private int isFree;
        /**
         * Held as a whole int with no unit or scale applied in this class.
         */
        private int price;
        /**
         * replyNum, attendNum, thumbNum and browseNum have no increment methods. Changing one
         * means reading it, computing the new value and calling the setter. Those steps are not
         * atomic, so two concurrent read-modify-write cycles can lose an update: both read 5, both
         * write 6.
         */
        private int replyNum;
        private int attendNum;
        private int thumbNum;
        private int browseNum;
        private int typeId;
        private int completeStatus;
        private int privacy;
        private int isAllowedRefund;
        private String typeName;


        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * May be null. Read it through getUser, which hides the null as described there.
         */
        private User user;
        /**
         * All three flags default to false. Their accessors are named getQuestioner, getAttender
         * and getThumber rather than using the is prefix, so callers must use these exact names.
         */
        private boolean questioner;
        private boolean attender;
        private boolean thumber;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getContext() {
            return context;
        }

        public void setImageStr(String imageStr) {
            this.imageStr = imageStr;
        }

        public String getImageStr() {
            return imageStr;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setAttendNum(int attendNum) {
            this.attendNum = attendNum;
        }

        public int getAttendNum() {
            return attendNum;
        }

        public void setThumbNum(int thumbNum) {
            this.thumbNum = thumbNum;
        }

        public int getThumbNum() {
            return thumbNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setCompleteStatus(int completeStatus) {
            this.completeStatus = completeStatus;
        }

        public int getCompleteStatus() {
            return completeStatus;
        }

        public void setPrivacy(int privacy) {
            this.privacy = privacy;
        }

        public int getPrivacy() {
            return privacy;
        }

        public void setIsAllowedRefund(int isAllowedRefund) {
            this.isAllowedRefund = isAllowedRefund;
        }

        public int getIsAllowedRefund() {
            return isAllowedRefund;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public User getUser() {
            // When no User has been set, this returns a brand-new User instead of null, so chained
            // calls such as getUser().getNickname() yield null and getUser().getId() yields 0
            // rather than throwing NullPointerException. The fallback is not stored in the field.
            // Each call in that state creates a different object, so getUser() != getUser(), and
            // values set on the returned User are lost. To attach a User whose changes persist,
            // build it and pass it to setUser first.
            return user==null?new User():user;
        }


        public void setQuestioner(boolean questioner) {
            this.questioner = questioner;
        }

        public boolean getQuestioner() {
            return questioner;
        }

        public void setAttender(boolean attender) {
            this.attender = attender;
        }

        public boolean getAttender() {
            return attender;
        }

        public void setThumber(boolean thumber) {
            this.thumber = thumber;
        }

        public boolean getThumber() {
            return thumber;
        }

        /**
         * Declared as the concrete ArrayList, so setImageArr accepts only an ArrayList or a
         * subclass, not other List types. It is null until set, and getImageArr then returns null
         * rather than an empty list, unlike getUser's fallback.
         */
        private ArrayList<String> imageArr;
        public void setImageArr(ArrayList<String> imageArr) {
            // Stores the caller's list reference itself, not a copy. Later changes the caller
            // makes to that list show through getImageArr, and changes made through the returned
            // list show in the caller's list.
            this.imageArr = imageArr;
        }

        public ArrayList<String> getImageArr() {
            return imageArr;
        }

        /**
         * Static nested inside Entity and also instantiated by Entity.getUser as an empty
         * fallback. Callers reading such a fallback see zero, false or null in every field, so a
         * zero id cannot by itself tell a real user from a missing one.
         */
        public static class User {

            private int id;
            private int status;
            private String createTime;
            private String updateTime;
            /**
             * Held as one String. Nothing here splits it into separate ids, so its element format
             * is up to whoever sets it.
             */
            private String subjectIds;
            private String nickname;
            private String email;
            /**
             * emailIsavalible, mobileIsavalible and isavalible are int codes, not booleans, and no
             * range check applies. The accessors repeat these exact spellings, so callers must
             * match them.
             */
            private int emailIsavalible;
            private String mobile;
            private int mobileIsavalible;
            private int registerType;
            private String registerFrom;
            private int isavalible;
            private int gender;
            private String avatar;
            /**
             * Stored as a raw string with no date parsing or validation, so an empty or malformed
             * value is kept as given.
             */
            private String birthday;
            private int userType;
            private int buyCourse;
            /**
             * lastSystemTime, lastWorkTime and lastLoginTime are raw strings like createTime.
             * Ordering them as strings matches time order only if every value uses the same
             * fixed-width format.
             */
            private String lastSystemTime;
            private String lastWorkTime;
            private String lastLoginTime;
            /**
             * No unit is applied here. As an int it holds at most 2,147,483,647, and a caller that
             * adds past that before calling the setter gets a wrapped negative value:
             * 2,147,483,647 + 1 becomes -2,147,483,648.
             */
            private int studyTotalTime;
            private int loginNum;
            private int signNum;
            private int joinLiveCount;
            private int studyNum;
            private int questionNum;
            private int assessNum;
            private int examNum;
            private int qaNum;
            private int noteNum;
            /**
             * provinceId, cityId and townId are long, while every other id in these classes is
             * int. Copying one into an int id field needs an explicit cast, which keeps only the
             * low 32 bits. For example, 4,294,967,297 cast to int becomes 1.
             */
            private long provinceId;
            private long cityId;
            private long townId;
            private String regAddress;
            private String workName;
            private int isWifi;
            private int certificateType;
            private int educationId;
            private String userNo;
            private String organName;
            private int isPatientSimulator;
            private int patientSimulatorStatus;
            private int upToStringFlag;
            private String upToStringAccount;
            /**
             * Both flags default to false, so a fallback User from getUser reports itself as
             * neither.
             */
            private boolean other;
            private boolean administrator;
            /**
             * Plain int with no reset logic here. Nothing in this class clears it when a day
             * changes, so its value is whatever was last set.
             */
            private int todayCount;
            /**
             * The accessors are getProviceName and setProviceName, matching this field exactly.
             * The value is not linked to provinceId, and nothing keeps the id and the name in
             * step.
             */
            private String proviceName;
            /**
             * Like proviceName, cityName is independent of cityId and is never looked up or
             * derived from it here.
             */
            private String cityName;
            private String townName;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStatus() {
                return status;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setSubjectIds(String subjectIds) {
                this.subjectIds = subjectIds;
            }

            public String getSubjectIds() {
                return subjectIds;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNickname() {
                return nickname;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getEmail() {
                return email;
            }

            public void setEmailIsavalible(int emailIsavalible) {
                this.emailIsavalible = emailIsavalible;
            }

            public int getEmailIsavalible() {
                return emailIsavalible;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobileIsavalible(int mobileIsavalible) {
                this.mobileIsavalible = mobileIsavalible;
            }

            public int getMobileIsavalible() {
                return mobileIsavalible;
            }

            public void setRegisterType(int registerType) {
                this.registerType = registerType;
            }

            public int getRegisterType() {
                return registerType;
            }

            public void setRegisterFrom(String registerFrom) {
                this.registerFrom = registerFrom;
            }

            public String getRegisterFrom() {
                return registerFrom;
            }

            public void setIsavalible(int isavalible) {
                this.isavalible = isavalible;
            }

            public int getIsavalible() {
                return isavalible;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getGender() {
                return gender;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public int getUserType() {
                return userType;
            }

            public void setBuyCourse(int buyCourse) {
                this.buyCourse = buyCourse;
            }

            public int getBuyCourse() {
                return buyCourse;
            }

            public void setLastSystemTime(String lastSystemTime) {
                this.lastSystemTime = lastSystemTime;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }

            public void setLastWorkTime(String lastWorkTime) {
                this.lastWorkTime = lastWorkTime;
            }

            public String getLastWorkTime() {
                return lastWorkTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public void setStudyTotalTime(int studyTotalTime) {
                this.studyTotalTime = studyTotalTime;
            }

            public int getStudyTotalTime() {
                return studyTotalTime;
            }

            public void setLoginNum(int loginNum) {
                this.loginNum = loginNum;
            }

            public int getLoginNum() {
                return loginNum;
            }

            public void setSignNum(int signNum) {
                this.signNum = signNum;
            }

            public int getSignNum() {
                return signNum;
            }

            public void setJoinLiveCount(int joinLiveCount) {
                this.joinLiveCount = joinLiveCount;
            }

            public int getJoinLiveCount() {
                return joinLiveCount;
            }

            public void setStudyNum(int studyNum) {
                this.studyNum = studyNum;
            }

            public int getStudyNum() {
                return studyNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setAssessNum(int assessNum) {
                this.assessNum = assessNum;
            }

            public int getAssessNum() {
                return assessNum;
            }

            public void setExamNum(int examNum) {
                this.examNum = examNum;
            }

            public int getExamNum() {
                return examNum;
            }

            public void setQaNum(int qaNum) {
                this.qaNum = qaNum;
            }

            public int getQaNum() {
                return qaNum;
            }

            public void setNoteNum(int noteNum) {
                this.noteNum = noteNum;
            }

            public int getNoteNum() {
                return noteNum;
            }

            public void setProvinceId(long provinceId) {
                this.provinceId = provinceId;
            }

            public long getProvinceId() {
                return provinceId;
            }

            public void setCityId(long cityId) {
                this.cityId = cityId;
            }

            public long getCityId() {
                return cityId;
            }

            public void setTownId(long townId) {
                this.townId = townId;
            }

            public long getTownId() {
                return townId;
            }

            public void setRegAddress(String regAddress) {
                this.regAddress = regAddress;
            }

            public String getRegAddress() {
                return regAddress;
            }

            public void setWorkName(String workName) {
                this.workName = workName;
            }

            public String getWorkName() {
                return workName;
            }

            public void setIsWifi(int isWifi) {
                this.isWifi = isWifi;
            }

            public int getIsWifi() {
                return isWifi;
            }

            public void setCertificateType(int certificateType) {
                this.certificateType = certificateType;
            }

            public int getCertificateType() {
                return certificateType;
            }

            public void setEducationId(int educationId) {
                this.educationId = educationId;
            }

            public int getEducationId() {
                return educationId;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public String getUserNo() {
                return userNo;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public String getOrganName() {
                return organName;
            }

            public void setIsPatientSimulator(int isPatientSimulator) {
                this.isPatientSimulator = isPatientSimulator;
            }

            public int getIsPatientSimulator() {
                return isPatientSimulator;
            }

            public void setPatientSimulatorStatus(int patientSimulatorStatus) {
                this.patientSimulatorStatus = patientSimulatorStatus;
            }

            public int getPatientSimulatorStatus() {
                return patientSimulatorStatus;
            }

            public void setUpToStringFlag(int upToStringFlag) {
                this.upToStringFlag = upToStringFlag;
            }

            public int getUpToStringFlag() {
                return upToStringFlag;
            }

            public void setUpToStringAccount(String upToStringAccount) {
                this.upToStringAccount = upToStringAccount;
            }

            public String getUpToStringAccount() {
                return upToStringAccount;
            }

            public void setOther(boolean other) {
                this.other = other;
            }

            public boolean getOther() {
                return other;
            }

            public void setAdministrator(boolean administrator) {
                this.administrator = administrator;
            }

            public boolean getAdministrator() {
                return administrator;
            }

            public void setTodayCount(int todayCount) {
                this.todayCount = todayCount;
            }

            public int getTodayCount() {
                return todayCount;
            }

            public void setProviceName(String proviceName) {
                this.proviceName = proviceName;
            }

            public String getProviceName() {
                return proviceName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setTownName(String townName) {
                this.townName = townName;
            }

            public String getTownName() {
                // Returns null until setTownName runs. As with the other name fields, nothing
                // derives it from townId.
                return townName;
            }
        }
    }
}
