/*
 * Groups the course reply models as static nested classes: DetailEntity for one course's details,
 * DirectoryEntity and its two subclasses for the catalog, and FeedBackEntity for a page of
 * comments. Each nested class stands alone and inherits nothing from the outer class, whose own
 * success and message belong only to a plain CourseDetailEntity. Every type implements
 * Serializable, so a whole reply graph can go through Java serialization. Catalog chapters and
 * their sections also plug into the com.chad.library multi-type, expandable adapter types, with
 * chapters typed 0 and sections typed 1.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java computes one from each
 * class's shape; adding, removing or retyping a field makes instances serialized before that
 * change fail to deserialize.
 */
public class CourseDetailEntity implements Serializable {
    /**
     * These two fields belong only to a plain CourseDetailEntity; the static nested reply classes
     * below don't extend it and declare their own success and message where they need them.
     */
    private boolean success;
    private String message;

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
     * Server reply of DemoApi.getCourseDetail (api/course/getCourseInfoById).
     */
    public static class DetailEntity implements Serializable {
        /**
         * Null when the reply has no entity, so every chain that starts with getEntity needs a
         * null check first.
         */
        private EntityBean entity;
        private int sealSwitch;
        /**
         * Each activity holds only an activityName. The field is declared as the List interface,
         * so Java serialization of this object succeeds only when the list object actually stored
         * here is itself Serializable.
         */
        private List<CourseInfoActivityBean> courseInfoActivity;
        /**
         * customerUrl pairs a context string with a type string, both kept as raw strings with no
         * parsing here.
         */
        private CustomerUrlBean customerUrl;
        /**
         * shareUrl and consultationUrl are plain strings; no URL format is checked.
         */
        private String shareUrl;
        private String consultationUrl;
        /**
         * DetailEntity repeats success and message because it doesn't extend CourseDetailEntity,
         * so the outer pair is not part of this object.
         */
        private boolean success;
        private String message;

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        public int getSealSwitch() {
            return sealSwitch;
        }

        public void setSealSwitch(int sealSwitch) {
            this.sealSwitch = sealSwitch;
        }

        /**
         * Returns the stored list, not a copy, so adding or removing entries through it changes
         * this reply for every holder.
         */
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
         * With Gson, keys that have no matching field are skipped, so only activityName survives
         * from each activity in the reply.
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

        public static class EntityBean implements Serializable {
            /**
             * Resolves to EntityBean.ImageMapBean, the variant with both large and small URLs, not
             * the large-only ImageMapBean nested inside TeacherListBeanX.
             */
            private ImageMapBean imageMap;
            /**
             * status is a bare int on the course, separate from the int status inside
             * CourseBuyStatusBean's record.
             */
            private int status;
            /**
             * courseBuyStatus gathers the buy, free, member and memberBut flags plus an order
             * record; null when the reply omits it.
             */
            private CourseBuyStatusBean courseBuyStatus;
            private String courseName;
            private int memberCourse;
            /**
             * The JSON key is package, a reserved word in Java that can't name a field, so Gson
             * maps it onto packageX through this annotation; without the annotation Gson would
             * look for a packageX key instead and leave the flag false when only package is sent.
             */
            @SerializedName("package")
            private boolean packageX;
            /**
             * realPrice and orPrice are Strings here, while CourseBean in DirectoryEntity holds
             * realPrice as a double, so code comparing the two has to parse or format between
             * them.
             */
            private String realPrice;
            /**
             * Holds TeacherListBeanX entries, the detailed teacher type, not the name-only
             * TeacherListBean of the catalog model.
             */
            private List<TeacherListBeanX> teacherList;
            private String freshCatalog;
            /**
             * details, courseService, rightPeople and summary are strings kept exactly as set;
             * nothing here parses or trims them.
             */
            private String details;
            private CourseProfileBean courseProfile;
            private String courseService;
            /**
             * courseNum is an int here but a String in TeacherListBeanX, so the two counts can't
             * be compared without a conversion.
             */
            private int courseNum;
            private int useNum;
            /**
             * validType, validTime, validDay and dontBuyTime are stored side by side with no rule
             * linking them; any choice between them is left to the reader.
             */
            private int validType;
            private String dontBuyTime;
            private String validTime;
            private String validDay;
            /**
             * initBuyNum and nodeNum are ints that default to 0 when not set, so a missing count
             * reads as zero rather than as unknown.
             */
            private int initBuyNum;
            private int nodeNum;
            /**
             * courseTypeKey is a String key; compare it with equals, since == tests identity.
             */
            private String courseTypeKey;
            private String orPrice;
            private String courseCategoryName;
            private String rightPeople;
            private String summary;

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public CourseBuyStatusBean getCourseBuyStatus() {
                return courseBuyStatus;
            }

            public void setCourseBuyStatus(CourseBuyStatusBean courseBuyStatus) {
                this.courseBuyStatus = courseBuyStatus;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getMemberCourse() {
                return memberCourse;
            }

            public void setMemberCourse(int memberCourse) {
                this.memberCourse = memberCourse;
            }

            public boolean isPackageX() {
                return packageX;
            }

            public void setPackageX(boolean packageX) {
                this.packageX = packageX;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(String realPrice) {
                this.realPrice = realPrice;
            }

            /**
             * Returns the live list, which may be null or empty, so callers need to handle both
             * before indexing into it.
             */
            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            public void setTeacherList(List<TeacherListBeanX> teacherList) {
                this.teacherList = teacherList;
            }

            public String getFreshCatalog() {
                return freshCatalog;
            }

            public void setFreshCatalog(String freshCatalog) {
                this.freshCatalog = freshCatalog;
            }

            public String getDetails() {
                return details;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public CourseProfileBean getCourseProfile() {
                return courseProfile;
            }

            public void setCourseProfile(CourseProfileBean courseProfile) {
                this.courseProfile = courseProfile;
            }

            public String getCourseService() {
                return courseService;
            }

            public void setCourseService(String courseService) {
                this.courseService = courseService;
            }

            public int getCourseNum() {
                return courseNum;
            }

            public void setCourseNum(int courseNum) {
                this.courseNum = courseNum;
            }

            public int getUseNum() {
                return useNum;
            }

            public void setUseNum(int useNum) {
                this.useNum = useNum;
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

            public int getNodeNum() {
                return nodeNum;
            }

            public void setNodeNum(int nodeNum) {
                this.nodeNum = nodeNum;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public void setCourseTypeKey(String courseTypeKey) {
                this.courseTypeKey = courseTypeKey;
            }

            public String getOrPrice() {
                return orPrice;
            }

            public void setOrPrice(String orPrice) {
                this.orPrice = orPrice;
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

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            /**
             * A separate type from the catalog's TeacherListBean: it adds image, question and
             * count fields, and its id is an int.
             */
            public static class TeacherListBeanX implements Serializable {
                /**
                 * Resolves to TeacherListBeanX.ImageMapBean, whose MobileUrlMapBean has only
                 * large, because a member type of the innermost class shadows the same-named type
                 * in EntityBean.
                 */
                private ImageMapBean imageMap;
                private String teacherName;
                /**
                 * isQuestion is an int, not a boolean, so its getter is getIsQuestion and a caller
                 * tests it against a number.
                 */
                private int isQuestion;
                private int id;
                private String depict;
                private int userNum;
                private int questionNum;
                /**
                 * questionFee is a double, so sums of fees can carry binary rounding error; format
                 * it before showing it.
                 */
                private double questionFee;
                private String courseNum;

                public ImageMapBean getImageMap() {
                    return imageMap;
                }

                public void setImageMap(ImageMapBean imageMap) {
                    this.imageMap = imageMap;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }

                public int getIsQuestion() {
                    return isQuestion;
                }

                public void setIsQuestion(int isQuestion) {
                    this.isQuestion = isQuestion;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public String getCourseNum() {
                    return courseNum;
                }

                public void setCourseNum(String courseNum) {
                    this.courseNum = courseNum;
                }

                /**
                 * Same shape as the large part of EntityBean.ImageMapBean but a distinct class, so
                 * an instance of one can't be assigned to a field of the other.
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
            }

            /**
             * Carries both large and small URLs, unlike the ImageMapBean variants in
             * TeacherListBeanX and CourseBean, which hold only large.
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
                    /**
                     * small is the one field the other ImageMapBean variants lack, so a reader
                     * that needs small must hold this variant.
                     */
                    private String small;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }

                    public String getSmall() {
                        return small;
                    }

                    public void setSmall(String small) {
                        this.small = small;
                    }
                }
            }

            public static class CourseBuyStatusBean implements Serializable {
                /**
                 * record holds the order's id, orderNo and an int status; null when the reply has
                 * no record, so check it before reading orderNo.
                 */
                private RecordBean record;
                /**
                 * buy, free, memberBut and member are four independent flags that each default to
                 * false; nothing here keeps them consistent with each other or with record.
                 */
                private boolean buy;
                private boolean free;
                private boolean memberBut;
                private boolean member;

                public RecordBean getRecord() {
                    return record;
                }

                public void setRecord(RecordBean record) {
                    this.record = record;
                }

                public boolean isBuy() {
                    return buy;
                }

                public void setBuy(boolean buy) {
                    this.buy = buy;
                }

                public boolean isFree() {
                    return free;
                }

                public void setFree(boolean free) {
                    this.free = free;
                }

                public boolean isMemberBut() {
                    return memberBut;
                }

                public void setMemberBut(boolean memberBut) {
                    this.memberBut = memberBut;
                }

                public boolean isMember() {
                    return member;
                }

                public void setMember(boolean member) {
                    this.member = member;
                }

                public static class RecordBean implements Serializable {
                    /**
                     * id is a String here, while most other ids in this file are ints.
                     */
                    private String id;
                    private String orderNo;
                    /**
                     * An int code on the order record, independent of EntityBean.status above.
                     */
                    private int status;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getOrderNo() {
                        return orderNo;
                    }

                    public void setOrderNo(String orderNo) {
                        this.orderNo = orderNo;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }
                }
            }

            public static class CourseProfileBean implements Serializable {
                /**
                 * buyCount defaults to 0; this CourseProfileBean and the one inside CourseBean are
                 * distinct classes with the same single field.
                 */
                private int buyCount;

                public int getBuyCount() {
                    return buyCount;
                }

                public void setBuyCount(int buyCount) {
                    this.buyCount = buyCount;
                }
            }
        }

        public static class CustomerUrlBean implements Serializable {
            /**
             * context and type are both strings; this class neither interprets type nor says how
             * context is used.
             */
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

    public static class DirectoryEntity implements Serializable {
        /**
         * DirectoryEntity carries only the entity list with no success or message, so
         * DirectoryNewCatalogEntity adds those while DirectoryNewCourseEntity inherits the list
         * alone.
         */
        private List<EntityBean> entity;

        /**
         * Returns the stored list itself; both subclasses reach their entries through this
         * inherited getter.
         */
        public List<EntityBean> getEntity() {
            return entity;
        }

        public void setEntity(List<EntityBean> entity) {
            this.entity = entity;
        }

        public static class EntityBean implements Serializable {
            private CourseBean course;
            /**
             * The entry's id and course.id are separate ints; nothing here checks that they agree.
             */
            private int id;
            /**
             * checked defaults to false and is a plain settable flag; nothing in this class clears
             * it when course or id changes.
             */
            private boolean checked;

            public CourseBean getCourse() {
                return course;
            }

            public void setCourse(CourseBean course) {
                this.course = course;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public static class CourseBean implements Serializable {
                /**
                 * Chapters of the course, each of which can hold its own subCatalogList of
                 * sections; null when absent and returned without copying.
                 */
                private List<CatalogListBean> catalogList;
                private String courseName;
                private int id;
                private ImageMapBean imageMap;
                private String courseTypeKey;
                private CourseProfileBean courseProfile;
                /**
                 * otherShop holds an id and a shopType, both strings; null when the reply omits
                 * it.
                 */
                private OtherShop otherShop;
                /**
                 * realPrice is a double here, unlike the String realPrice of
                 * DetailEntity.EntityBean.
                 */
                private double realPrice;
                /**
                 * Holds the name-only TeacherListBean, not DetailEntity's TeacherListBeanX.
                 */
                private List<TeacherListBean> teacherList;
                private int initBuyNum;
                /**
                 * dontBuyTime appears both here and on DetailEntity.EntityBean, as a String in
                 * both places.
                 */
                private String dontBuyTime;

                public List<CatalogListBean> getCatalogList() {
                    return catalogList;
                }

                public void setCatalogList(List<CatalogListBean> catalogList) {
                    this.catalogList = catalogList;
                }

                public String getCourseName() {
                    return courseName;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public ImageMapBean getImageMap() {
                    return imageMap;
                }

                public void setImageMap(ImageMapBean imageMap) {
                    this.imageMap = imageMap;
                }

                public String getCourseTypeKey() {
                    return courseTypeKey;
                }

                public void setCourseTypeKey(String courseTypeKey) {
                    this.courseTypeKey = courseTypeKey;
                }

                public CourseProfileBean getCourseProfile() {
                    return courseProfile;
                }

                public void setCourseProfile(CourseProfileBean courseProfile) {
                    this.courseProfile = courseProfile;
                }

                public OtherShop getOtherShop() {
                    return otherShop;
                }

                public void setOtherShop(OtherShop otherShop) {
                    this.otherShop = otherShop;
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

                public int getInitBuyNum() {
                    return initBuyNum;
                }

                public void setInitBuyNum(int initBuyNum) {
                    this.initBuyNum = initBuyNum;
                }

                public String getDontBuyTime() {
                    return dontBuyTime;
                }

                public void setDontBuyTime(String dontBuyTime) {
                    this.dontBuyTime = dontBuyTime;
                }

                /**
                 * Extends the com.chad.library expandable base with SubCatalogListBean as its
                 * child type, so an expandable adapter can open a chapter into its sections. The
                 * base keeps its own child list, separate from subCatalogList, so filling
                 * subCatalogList alone gives the adapter nothing to expand until the same items
                 * are added to the base as well. Java serialization writes fields only from
                 * Serializable classes in the hierarchy, so state held in the expandable base is
                 * written only if that base is itself Serializable.
                 */
                public static class CatalogListBean extends AbstractExpandableItem<CatalogListBean.SubCatalogListBean> implements MultiItemEntity, Serializable {
                    private int id;
                    private List<SubCatalogListBean> subCatalogList;
                    /**
                     * materialTypeKey is a String key beside the int materialId; questionIds is
                     * kept as one String with no splitting here.
                     */
                    private String materialTypeKey;
                    /**
                     * materialId defaults to 0 when absent, which this class can't tell apart from
                     * a real 0.
                     */
                    private int materialId;
                    private String questionIds;
                    private String catalogName;
                    /**
                     * Resolves to CatalogListBean.MaterialBean, declared further down in this
                     * class, not to the same-named type nested in SubCatalogListBean.
                     */
                    private MaterialBean material;
                    /**
                     * catalogIndex is an int that defaults to 0, so an unset index can't be told
                     * apart from an explicit 0.
                     */
                    private int catalogIndex;
                    /**
                     * upToDateFlag is an int, not a boolean, defaulting to 0.
                     */
                    private int upToDateFlag;
                    /**
                     * datumList and coursePlayRecord use this class's own DatumListBean and
                     * CoursePlayRecordBean; both are null when absent.
                     */
                    private List<DatumListBean> datumList;
                    private CoursePlayRecordBean coursePlayRecord;
                    /**
                     * progress and timeStr are Strings kept as set; no number or time is parsed
                     * from them here.
                     */
                    private String progress;
                    private String timeStr;
                    /**
                     * audition, nodeType, livePlayState and replay are int codes with 0 as the
                     * default for a missing value; this class gives the codes no meaning.
                     */
                    private int audition;
                    private int nodeType;
                    private int livePlayState;
                    private int replay;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    /**
                     * Returns this class's own list field, not the expandable base's child list.
                     */
                    public List<SubCatalogListBean> getSubCatalogList() {
                        return subCatalogList;
                    }

                    public void setSubCatalogList(List<SubCatalogListBean> subCatalogList) {
                        this.subCatalogList = subCatalogList;
                    }

                    public String getMaterialTypeKey() {
                        return materialTypeKey;
                    }

                    public void setMaterialTypeKey(String materialTypeKey) {
                        this.materialTypeKey = materialTypeKey;
                    }

                    public int getMaterialId() {
                        return materialId;
                    }

                    public void setMaterialId(int materialId) {
                        this.materialId = materialId;
                    }

                    public String getQuestionIds() {
                        return questionIds;
                    }

                    public void setQuestionIds(String questionIds) {
                        this.questionIds = questionIds;
                    }

                    public String getCatalogName() {
                        return catalogName;
                    }

                    public void setCatalogName(String catalogName) {
                        this.catalogName = catalogName;
                    }

                    public MaterialBean getMaterial() {
                        return material;
                    }

                    public void setMaterial(MaterialBean material) {
                        this.material = material;
                    }

                    public int getCatalogIndex() {
                        return catalogIndex;
                    }

                    public void setCatalogIndex(int catalogIndex) {
                        this.catalogIndex = catalogIndex;
                    }

                    public int getUpToDateFlag() {
                        return upToDateFlag;
                    }

                    public void setUpToDateFlag(int upToDateFlag) {
                        this.upToDateFlag = upToDateFlag;
                    }

                    public List<DatumListBean> getDatumList() {
                        return datumList;
                    }

                    public void setDatumList(List<DatumListBean> datumList) {
                        this.datumList = datumList;
                    }

                    public CoursePlayRecordBean getCoursePlayRecord() {
                        return coursePlayRecord;
                    }

                    public void setCoursePlayRecord(CoursePlayRecordBean coursePlayRecord) {
                        this.coursePlayRecord = coursePlayRecord;
                    }

                    public String getProgress() {
                        return progress;
                    }

                    public void setProgress(String progress) {
                        this.progress = progress;
                    }

                    public String getTimeStr() {
                        return timeStr;
                    }

                    public void setTimeStr(String timeStr) {
                        this.timeStr = timeStr;
                    }

                    public int getAudition() {
                        return audition;
                    }

                    public void setAudition(int audition) {
                        this.audition = audition;
                    }

                    public int getNodeType() {
                        return nodeType;
                    }

                    public void setNodeType(int nodeType) {
                        this.nodeType = nodeType;
                    }

                    public int getLivePlayState() {
                        return livePlayState;
                    }

                    public void setLivePlayState(int livePlayState) {
                        this.livePlayState = livePlayState;
                    }

                    public int getReplay() {
                        return replay;
                    }

                    public void setReplay(int replay) {
                        this.replay = replay;
                    }

                    /**
                     * Type 0 marks a chapter row for the multi-type adapter; SubCatalogListBean
                     * returns 1, and the two values must stay distinct for the adapter to tell the
                     * row kinds apart.
                     */
                    @Override
                    public int getItemType() {
                        return 0;
                    }

                    /**
                     * Level 0 marks chapters as the top level of the expandable tree; sections
                     * declare no level, since they aren't expandable.
                     */
                    @Override
                    public int getLevel() {
                        return 0;
                    }

                    /**
                     * A section row: it implements MultiItemEntity but not the expandable
                     * interface, so it can't open further. It points back to its chapter only by
                     * value, through parentCatalogIndex and parentName, not by a reference.
                     */
                    public static class SubCatalogListBean implements MultiItemEntity, Serializable {
                        private int id;
                        private String materialTypeKey;
                        private int materialId;
                        /**
                         * questionIds is one String for the section, like the chapter's, with no
                         * splitting done here.
                         */
                        private String questionIds;
                        private String catalogName;
                        /**
                         * Resolves to SubCatalogListBean.MaterialBean, because a member type of
                         * the innermost class shadows the same-named type of CatalogListBean; the
                         * two can't be assigned to each other despite their identical fields.
                         */
                        private MaterialBean material;
                        /**
                         * parentCatalogIndex and parentName are plain values with no check against
                         * any chapter, so they can drift from the chapter that actually holds this
                         * section.
                         */
                        private int parentCatalogIndex;
                        private int catalogIndex;
                        /**
                         * Also resolves to this class's own nested types, so a section's datumList
                         * and a chapter's datumList hold different classes.
                         */
                        private List<DatumListBean> datumList;
                        private String parentName;
                        private CoursePlayRecordBean coursePlayRecord;
                        private String progress;
                        /**
                         * upToDateFlag, audition, livePlayState and replay match the chapter
                         * fields of the same names but are stored and set separately here.
                         */
                        private int upToDateFlag;
                        private String timeStr;
                        private int audition;
                        private int livePlayState;
                        private int replay;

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

                        public int getMaterialId() {
                            return materialId;
                        }

                        public void setMaterialId(int materialId) {
                            this.materialId = materialId;
                        }

                        public String getQuestionIds() {
                            return questionIds;
                        }

                        public void setQuestionIds(String questionIds) {
                            this.questionIds = questionIds;
                        }

                        public String getCatalogName() {
                            return catalogName;
                        }

                        public void setCatalogName(String catalogName) {
                            this.catalogName = catalogName;
                        }

                        public MaterialBean getMaterial() {
                            return material;
                        }

                        public void setMaterial(MaterialBean material) {
                            this.material = material;
                        }

                        public int getParentCatalogIndex() {
                            return parentCatalogIndex;
                        }

                        public void setParentCatalogIndex(int parentCatalogIndex) {
                            this.parentCatalogIndex = parentCatalogIndex;
                        }

                        public int getCatalogIndex() {
                            return catalogIndex;
                        }

                        public void setCatalogIndex(int catalogIndex) {
                            this.catalogIndex = catalogIndex;
                        }

                        public List<DatumListBean> getDatumList() {
                            return datumList;
                        }

                        public void setDatumList(List<DatumListBean> datumList) {
                            this.datumList = datumList;
                        }

                        public String getParentName() {
                            return parentName;
                        }

                        public void setParentName(String parentName) {
                            this.parentName = parentName;
                        }

                        public CoursePlayRecordBean getCoursePlayRecord() {
                            return coursePlayRecord;
                        }

                        public void setCoursePlayRecord(CoursePlayRecordBean coursePlayRecord) {
                            this.coursePlayRecord = coursePlayRecord;
                        }

                        public String getProgress() {
                            return progress;
                        }

                        public void setProgress(String progress) {
                            this.progress = progress;
                        }

                        public int getUpToDateFlag() {
                            return upToDateFlag;
                        }

                        public void setUpToDateFlag(int upToDateFlag) {
                            this.upToDateFlag = upToDateFlag;
                        }

                        public String getTimeStr() {
                            return timeStr;
                        }

                        public void setTimeStr(String timeStr) {
                            this.timeStr = timeStr;
                        }

                        public int getAudition() {
                            return audition;
                        }

                        public void setAudition(int audition) {
                            this.audition = audition;
                        }

                        public int getLivePlayState() {
                            return livePlayState;
                        }

                        public void setLivePlayState(int livePlayState) {
                            this.livePlayState = livePlayState;
                        }

                        public int getReplay() {
                            return replay;
                        }

                        public void setReplay(int replay) {
                            this.replay = replay;
                        }

                        /**
                         * Type 1 marks a section row; it must differ from the 0 returned by
                         * CatalogListBean so the adapter can tell the two apart.
                         */
                        @Override
                        public int getItemType() {
                            return 1;
                        }

                        /**
                         * Same fields as CatalogListBean.MaterialBean: an int teacherId and a
                         * teacherQuestion flag that defaults to false.
                         */
                        public static class MaterialBean implements Serializable {
                            private int teacherId;
                            private boolean teacherQuestion;

                            public int getTeacherId() {
                                return teacherId;
                            }

                            public void setTeacherId(int teacherId) {
                                this.teacherId = teacherId;
                            }

                            public boolean isTeacherQuestion() {
                                return teacherQuestion;
                            }

                            public void setTeacherQuestion(boolean teacherQuestion) {
                                this.teacherQuestion = teacherQuestion;
                            }
                        }

                        /**
                         * name and url are strings with no format check; a null url reaches
                         * callers unchanged.
                         */
                        public static class DatumListBean implements Serializable {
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

                        public static class CoursePlayRecordBean implements Serializable {
                            /**
                             * finish is an int, not a boolean, and defaults to 0 when not set.
                             */
                            private int finish;

                            public int getFinish() {
                                return finish;
                            }

                            public void setFinish(int finish) {
                                this.finish = finish;
                            }
                        }
                    }

                    /**
                     * The chapter-level twin of SubCatalogListBean.MaterialBean, so code that
                     * reads material from both row kinds needs two branches or a copy between
                     * them.
                     */
                    public static class MaterialBean implements Serializable {
                        private int teacherId;
                        private boolean teacherQuestion;

                        public int getTeacherId() {
                            return teacherId;
                        }

                        public void setTeacherId(int teacherId) {
                            this.teacherId = teacherId;
                        }

                        public boolean isTeacherQuestion() {
                            return teacherQuestion;
                        }

                        public void setTeacherQuestion(boolean teacherQuestion) {
                            this.teacherQuestion = teacherQuestion;
                        }
                    }

                    /**
                     * This class and CoursePlayRecordBean below are chapter-level twins of the
                     * section types; the fields match but the classes differ.
                     */
                    public static class DatumListBean implements Serializable {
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

                    public static class CoursePlayRecordBean implements Serializable {
                        private int finish;

                        public int getFinish() {
                            return finish;
                        }

                        public void setFinish(int finish) {
                            this.finish = finish;
                        }
                    }
                }

                /**
                 * OtherShop holds an id and a shopType, both strings, with no check on either.
                 */
                public static class OtherShop implements Serializable {
                    private String id;
                    private String shopType;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getShopType() {
                        return shopType;
                    }

                    public void setShopType(String shopType) {
                        this.shopType = shopType;
                    }
                }

                /**
                 * Holds only a large URL, unlike DetailEntity's ImageMapBean, which also has
                 * small.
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

                public static class CourseProfileBean implements Serializable {
                    private int buyCount;

                    public int getBuyCount() {
                        return buyCount;
                    }

                    public void setBuyCount(int buyCount) {
                        this.buyCount = buyCount;
                    }
                }

                /**
                 * The catalog's teacher entry keeps only teacherName, so Gson skips any other
                 * teacher keys in the reply.
                 */
                public static class TeacherListBean implements Serializable {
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
    }

    /**
     * Server reply of DemoApi.getCourseDirectory (api/course/getCourseCatalogByCourseId).
     */
    public static class DirectoryNewCatalogEntity extends DirectoryEntity implements Serializable {
        /**
         * Declared here because DirectoryEntity lacks them; DirectoryNewCourseEntity adds nothing,
         * so Gson skips any success and message keys in its reply.
         */
        private boolean success;
        private String message;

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
    }

    /**
     * Server reply of DemoApi.getPackageCourseLit (api/course/getCourseInfoById).
     */
    public static class DirectoryNewCourseEntity extends DirectoryEntity implements Serializable {
    }

    /**
     * Server reply of DemoApi.getCourseComment (api/comment/listComment).
     */
    public static class FeedBackEntity implements Serializable {
        /**
         * A page of comments: entity holds the list, size and hasNextPage; null when the reply
         * omits it.
         */
        private EntityBean entity;
        /**
         * FeedBackEntity declares its own success and message, independent of the outer class's
         * pair.
         */
        private boolean success;
        private String message;

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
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

        public static class EntityBean implements Serializable {
            private List<ListBean> list;
            /**
             * size is a String, so numeric use needs parsing; hasNextPage defaults to false, so a
             * reply without it reads the same as an explicit false.
             */
            private String size;
            private boolean hasNextPage;

            /**
             * Returns the page's list as stored, so a caller that appends the next page to this
             * list grows this object too.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public boolean isHasNextPage() {
                return hasNextPage;
            }

            public void setHasNextPage(boolean hasNextPage) {
                this.hasNextPage = hasNextPage;
            }

            public static class ListBean implements Serializable {
                /**
                 * user holds avatar and nickname strings; null when a comment has no user, so
                 * check it before reading the name.
                 */
                private UserBean user;
                /**
                 * createTime is a String kept as set; no date parsing happens here.
                 */
                private String createTime;
                private String comment;
                /**
                 * multiple is a float that defaults to 0.0 when never set; no range is checked.
                 */
                private float multiple;

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public float getMultiple() {
                    return multiple;
                }

                public void setMultiple(float multiple) {
                    this.multiple = multiple;
                }

                /**
                 * UserBean holds only avatar and nickname strings, and both pass through
                 * unchanged.
                 */
                public static class UserBean implements Serializable {
                    private String avatar;
                    private String nickname;

                    public String getAvatar() {
                        return avatar;
                    }

                    public void setAvatar(String avatar) {
                        this.avatar = avatar;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }
                }
            }
        }
    }
}
