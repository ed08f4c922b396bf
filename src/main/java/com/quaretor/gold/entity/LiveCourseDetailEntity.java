/*
 * Describes one course's detail reply as a tree of nested beans. At the top are links and
 * switches; an EntityBean holds the course facts, and beneath it sit teacher, purchase-status,
 * catalog, image and profile beans. Every class in the tree implements Serializable, so the whole
 * object can be written and read back with Java serialization as one graph. Several nested types
 * share a shape but are distinct classes, such as the two image maps. Methods only store and
 * return fields; none derives, checks or converts a value.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply of DemoApi.getClassroomLiveDetail, getLiveDetailData (api/course/liveInfo, api/course/smallCourseInfo).
 */
public class LiveCourseDetailEntity implements Serializable {
    private EntityBean entity;
    /**
     * Returned as the stored list, not a copy; it may be null or empty when the reply carries no
     * activities.
     */
    private List<CourseInfoActivityBean> courseInfoActivity;
    /**
     * Separate from the customerType string below; nothing here links the two, so keeping them
     * consistent is up to whoever sets them.
     */
    private CustomerUrlBean customerUrl;
    /**
     * shareUrl and consultationUrl are passed through untouched; no format check happens here.
     */
    private String shareUrl;
    private String consultationUrl;
    private String customerType;
    /**
     * Kept as a String rather than a boolean, so any test on it compares text, and a null value
     * matches no text.
     */
    private String sealSwitch;
    /**
     * setSuccess leaves entity untouched, so a reply with success false can still carry a non-null
     * entity.
     */
    private boolean success;
    private String message;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public List<CourseInfoActivityBean> getCourseInfoActivity() {
        return courseInfoActivity;
    }

    public void setCourseInfoActivity(List<CourseInfoActivityBean> courseInfoActivity) {
        this.courseInfoActivity = courseInfoActivity;
    }

    public CustomerUrlBean getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(CustomerUrlBean customerUrl) {
        this.customerUrl = customerUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getConsultationUrl() {
        return consultationUrl;
    }

    public void setConsultationUrl(String consultationUrl) {
        this.consultationUrl = consultationUrl;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getSealSwitch() {
        return sealSwitch;
    }

    public void setSealSwitch(String sealSwitch) {
        this.sealSwitch = sealSwitch;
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

    /**
     * Element type of courseInfoActivity; it carries only a name.
     */
    public static class CourseInfoActivityBean implements Serializable {
        private String activityName;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }

    /**
     * Mixes numeric and text types for related values: realPrice is a double while orPrice is a
     * String, and availableStock is a String as well.
     */
    public static class EntityBean implements Serializable {
        private String courseName;
        /**
         * A double, so decimal prices are held as binary approximations; for example, 0.1 plus 0.2
         * gives 0.30000000000000004, which matters when summing or comparing amounts.
         */
        private double realPrice;
        /**
         * Shares its element type with assistantList, so the element type alone does not say which
         * role a bean has; the list it came from, or its teacher flag, does.
         */
        private List<TeacherListBean> teacherList;
        /**
         * May be null, in which case isBuy cannot be read; check it before asking about purchase
         * state.
         */
        private CourseBuyStatusBean courseBuyStatus;
        /**
         * status and contextStatus are ints that read 0 when never set, so an absent value looks
         * like an explicit 0.
         */
        private int status;
        private String summary;
        private LiveCourseCatalogBean liveCourseCatalog;
        /**
         * Kept as text; turning it into a count needs Integer.parseInt, which throws
         * NumberFormatException on null, blank or non-numeric input.
         */
        private String availableStock;
        /**
         * This is EntityBean.ImageMapBean, not the teacher's ImageMapBeanX; the two follow the
         * same mobileUrlMap then large path but cannot be assigned to each other.
         */
        private ImageMapBean imageMap;
        /**
         * details, courseService and freshCatalog are opaque strings; nothing here parses or
         * escapes them.
         */
        private String details;
        private String courseService;
        private int id;
        private String freshCatalog;
        /**
         * Holds only buyCount and may be null, so reading the count takes a null check on this
         * field first.
         */
        private CourseProfileBean courseProfile;
        private int nodeNum;
        /**
         * Text, unlike the double realPrice; comparing the two needs Double.parseDouble, which
         * throws NullPointerException on null and NumberFormatException on blank text.
         */
        private String orPrice;
        /**
         * validDay, limitDay, validTime and dontBuyTime are strings whose format is not checked
         * here, so any date arithmetic has to parse them first.
         */
        private String validDay;
        private int initBuyNum;
        private List<TeacherListBean> assistantList;
        private String limitDay;
        /**
         * openTime and endTime are stored as given; nothing checks that endTime falls after
         * openTime.
         */
        private String openTime;
        private String endTime;
        private String audition;
        /**
         * An int whose meaning is not encoded in this class; when unset it reads 0, like the other
         * int fields.
         */
        private int validType;
        private String dontBuyTime;
        private String validTime;
        private int contextStatus;
        /**
         * courseCategoryName and rightPeople are plain strings, stored and returned unchanged.
         */
        private String courseCategoryName;
        private String rightPeople;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        public CourseBuyStatusBean getCourseBuyStatus() {
            return courseBuyStatus;
        }

        public void setCourseBuyStatus(CourseBuyStatusBean courseBuyStatus) {
            this.courseBuyStatus = courseBuyStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public LiveCourseCatalogBean getLiveCourseCatalog() {
            return liveCourseCatalog;
        }

        public void setLiveCourseCatalog(LiveCourseCatalogBean liveCourseCatalog) {
            this.liveCourseCatalog = liveCourseCatalog;
        }

        public String getAvailableStock() {
            return availableStock;
        }

        public void setAvailableStock(String availableStock) {
            this.availableStock = availableStock;
        }

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        public void setImageMap(ImageMapBean imageMap) {
            this.imageMap = imageMap;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getCourseService() {
            return courseService;
        }

        public void setCourseService(String courseService) {
            this.courseService = courseService;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFreshCatalog() {
            return freshCatalog;
        }

        public void setFreshCatalog(String freshCatalog) {
            this.freshCatalog = freshCatalog;
        }

        public CourseProfileBean getCourseProfile() {
            return courseProfile;
        }

        public void setCourseProfile(CourseProfileBean courseProfile) {
            this.courseProfile = courseProfile;
        }

        public int getNodeNum() {
            return nodeNum;
        }

        public void setNodeNum(int nodeNum) {
            this.nodeNum = nodeNum;
        }

        public String getOrPrice() {
            return orPrice;
        }

        public void setOrPrice(String orPrice) {
            this.orPrice = orPrice;
        }

        public String getValidDay() {
            return validDay;
        }

        public void setValidDay(String validDay) {
            this.validDay = validDay;
        }

        public int getInitBuyNum() {
            return initBuyNum;
        }

        public void setInitBuyNum(int initBuyNum) {
            this.initBuyNum = initBuyNum;
        }

        public List<TeacherListBean> getAssistantList() {
            return assistantList;
        }

        public void setAssistantList(List<TeacherListBean> assistantList) {
            this.assistantList = assistantList;
        }

        public String getLimitDay() {
            return limitDay;
        }

        public void setLimitDay(String limitDay) {
            this.limitDay = limitDay;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAudition() {
            return audition;
        }

        public void setAudition(String audition) {
            this.audition = audition;
        }

        public int getValidType() {
            return validType;
        }

        public void setValidType(int validType) {
            this.validType = validType;
        }

        public String getDontBuyTime() {
            return dontBuyTime;
        }

        public void setDontBuyTime(String dontBuyTime) {
            this.dontBuyTime = dontBuyTime;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public int getContextStatus() {
            return contextStatus;
        }

        public void setContextStatus(int contextStatus) {
            this.contextStatus = contextStatus;
        }

        public String getCourseCategoryName() {
            return courseCategoryName;
        }

        public void setCourseCategoryName(String courseCategoryName) {
            this.courseCategoryName = courseCategoryName;
        }

        public String getRightPeople() {
            return rightPeople;
        }

        public void setRightPeople(String rightPeople) {
            this.rightPeople = rightPeople;
        }

        /**
         * Used for the entries of both teacherList and assistantList.
         */
        public static class TeacherListBean implements Serializable {
            private String teacherName;
            private ImageMapBeanX imageMap;
            /**
             * A boolean, whereas isQuestion below is an int; the two are set independently and can
             * disagree.
             */
            private boolean teacher;
            private String depict;
            private int userNum;
            private int questionNum;
            /**
             * A double, with the same rounding behavior as realPrice.
             */
            private double questionFee;
            private int id;
            /**
             * An int, not a boolean, so tests on it compare numbers; when unset it reads 0.
             */
            private int isQuestion;
            /**
             * Text rather than a number, unlike userNum and questionNum.
             */
            private String courseNum;

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public ImageMapBeanX getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBeanX imageMap) {
                this.imageMap = imageMap;
            }

            public boolean isTeacher() {
                return teacher;
            }

            public void setTeacher(boolean teacher) {
                this.teacher = teacher;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public double getQuestionFee() {
                return questionFee;
            }

            public void setQuestionFee(double questionFee) {
                this.questionFee = questionFee;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsQuestion() {
                return isQuestion;
            }

            public void setIsQuestion(int isQuestion) {
                this.isQuestion = isQuestion;
            }

            public String getCourseNum() {
                return courseNum;
            }

            public void setCourseNum(String courseNum) {
                this.courseNum = courseNum;
            }

            /**
             * Nested under TeacherListBean and distinct from EntityBean.ImageMapBean; reaching the
             * url takes imageMap, then mobileUrlMap, then large, and any of these may be null.
             */
            public static class ImageMapBeanX implements Serializable {
                private MobileUrlMapBeanX mobileUrlMap;

                public MobileUrlMapBeanX getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBeanX mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBeanX implements Serializable {
                    private String large;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }
                }
            }
        }

        /**
         * Both flags read false when never set, so a missing status looks the same as not bought.
         */
        public static class CourseBuyStatusBean implements Serializable {
            private boolean buy;
            private boolean memberBut;

            public boolean isBuy() {
                return buy;
            }

            public void setBuy(boolean buy) {
                this.buy = buy;
            }

            public boolean isMemberBut() {
                return memberBut;
            }

            public void setMemberBut(boolean memberBut) {
                this.memberBut = memberBut;
            }
        }

        /**
         * Holds a single catalog entry, not a list; its MaterialBean is its own nested type and
         * differs from every other MaterialBean in this package.
         */
        public static class LiveCourseCatalogBean implements Serializable {
            private String catalogName;
            private int id;
            private String lessonEndTime;
            private String lessonStartTime;
            /**
             * livePlayState and replay are ints that read 0 when never set.
             */
            private int livePlayState;
            private MaterialBean material;
            private int replay;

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

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            public void setLessonEndTime(String lessonEndTime) {
                this.lessonEndTime = lessonEndTime;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public void setLessonStartTime(String lessonStartTime) {
                this.lessonStartTime = lessonStartTime;
            }

            public int getLivePlayState() {
                return livePlayState;
            }

            public void setLivePlayState(int livePlayState) {
                this.livePlayState = livePlayState;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public void setMaterial(MaterialBean material) {
                this.material = material;
            }

            public int getReplay() {
                return replay;
            }

            public void setReplay(int replay) {
                this.replay = replay;
            }

            public static class MaterialBean implements Serializable {
                /**
                 * teacher is a single String while assistant is a list of AssistantBean objects,
                 * so the two roles are read in different ways.
                 */
                private String teacher;
                /**
                 * Returned as the stored list; it may be null, and each AssistantBean carries only
                 * a name.
                 */
                private List<AssistantBean> assistant;

                public String getTeacher() {
                    return teacher;
                }

                public void setTeacher(String teacher) {
                    this.teacher = teacher;
                }

                public List<AssistantBean> getAssistant() {
                    return assistant;
                }

                public void setAssistant(List<AssistantBean> assistant) {
                    this.assistant = assistant;
                }

                public static class AssistantBean implements Serializable {
                    private String teacherName;

                    public String getTeacherName() {
                        return teacherName;
                    }

                    public void setTeacherName(String teacherName) {
                        this.teacherName = teacherName;
                    }
                }
            }
        }

        /**
         * Course-level image holder with the same shape as ImageMapBeanX but a separate type.
         */
        public static class ImageMapBean implements Serializable {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }

            public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                this.mobileUrlMap = mobileUrlMap;
            }

            public static class MobileUrlMapBean implements Serializable {
                private String large;

                public String getLarge() {
                    return large;
                }

                public void setLarge(String large) {
                    this.large = large;
                }
            }
        }

        /**
         * Carries only buyCount, which reads 0 when unset.
         */
        public static class CourseProfileBean implements Serializable {
            private int buyCount;

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }
        }
    }

    /**
     * context and type are both strings passed through as given; nothing here validates type.
     */
    public static class CustomerUrlBean implements Serializable {
        private String context;
        private String type;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
