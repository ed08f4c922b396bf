/*
 * Holds learning-center data in one envelope: a user statistics block, plus a paged course list
 * with count and hasNextPage. Any of user, count, hasNextPage or list may be left unset by a given
 * reply. Course rows link a course and a lastCourseCatalog entry, and each of those has its own
 * nested CourseBean type. StudyCenterBasicData stands apart as a small display record created
 * through its only constructor, which turns an int count into text.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getStudyCenterBasicData, getStudyCenterCourseList (api/center/learning/courseList, api/center/learning/userStudyBaseStatistics).
 */
public class StudyCenterEntity {
    private boolean success;
    private String message;
    /**
     * Null when absent; check it before reading user or list.
     */
    private EntityBean entity;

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

    public static class EntityBean {
        /**
         * Set independently of list, so either can be null while the other is filled.
         */
        private UserBean user;
        /**
         * count is an int and hasNextPage a primitive boolean, so unset values read 0 and false,
         * the same as an empty last page.
         */
        private int count;
        private boolean hasNextPage;
        /**
         * May be null even when count is above 0, because the two are set separately.
         */
        private List<ListBean> list;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One course row. courseName exists both here and on the nested course, and the two are
         * set separately, so they can differ.
         */
        public static class ListBean {
            private CourseBean course;
            private String courseTypeKey;
            /**
             * Its own course field holds the smaller LastCourseCatalogBean.CourseBean, not the
             * ListBean.CourseBean used by the course field above.
             */
            private LastCourseCatalogBean lastCourseCatalog;
            /**
             * An int defaulting to 0; no unit or range is enforced here.
             */
            private int studySpeed;
            /**
             * validType is an int code, and validHint and validTime are free text; nothing here
             * derives one from another.
             */
            private int validType;
            private String validHint;
            private String validTime;
            /**
             * Primitive flag, false when unset.
             */
            private boolean practiceHave;
            private String courseName;

            public CourseBean getCourse() {
                return course;
            }

            public void setCourse(CourseBean course) {
                this.course = course;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public void setCourseTypeKey(String courseTypeKey) {
                this.courseTypeKey = courseTypeKey;
            }

            public LastCourseCatalogBean getLastCourseCatalog() {
                return lastCourseCatalog;
            }

            public void setLastCourseCatalog(LastCourseCatalogBean lastCourseCatalog) {
                this.lastCourseCatalog = lastCourseCatalog;
            }

            public int getStudySpeed() {
                return studySpeed;
            }

            public void setStudySpeed(int studySpeed) {
                this.studySpeed = studySpeed;
            }

            public int getValidType() {
                return validType;
            }

            public void setValidType(int validType) {
                this.validType = validType;
            }

            public String getValidHint() {
                return validHint;
            }

            public void setValidHint(String validHint) {
                this.validHint = validHint;
            }

            public String getValidTime() {
                return validTime;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }

            public boolean isPracticeHave() {
                return practiceHave;
            }

            public void setPracticeHave(boolean practiceHave) {
                this.practiceHave = practiceHave;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            /**
             * Within this class the simple name CourseBean resolves to its own nested
             * LastCourseCatalogBean.CourseBean, which shadows ListBean.CourseBean, so course here
             * carries only a courseName.
             */
            public static class LastCourseCatalogBean {
                private String catalogName;
                private CourseBean course;
                /**
                 * An opaque String; no values are checked here.
                 */
                private String materialTypeKey;

                public String getCatalogName() {
                    return catalogName;
                }

                public void setCatalogName(String catalogName) {
                    this.catalogName = catalogName;
                }

                public CourseBean getCourse() {
                    return course;
                }

                public void setCourse(CourseBean course) {
                    this.course = course;
                }

                public String getMaterialTypeKey() {
                    return materialTypeKey;
                }

                public void setMaterialTypeKey(String materialTypeKey) {
                    this.materialTypeKey = materialTypeKey;
                }

                /**
                 * Distinct from ListBean.CourseBean: it has no id or image, so a value of one type
                 * cannot be assigned to the other.
                 */
                public static class CourseBean {
                    private String courseName;

                    public String getCourseName() {
                        return courseName;
                    }

                    public void setCourseName(String courseName) {
                        this.courseName = courseName;
                    }
                }
            }

            /**
             * The full course record for a row: id, cover image, name and dontBuyTime.
             */
            public static class CourseBean {
                private int id;
                private ImageMapBean imageMap;
                private String courseName;
                /**
                 * Stored as text and never parsed here.
                 */
                private String dontBuyTime;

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

                public String getCourseName() {
                    return courseName;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public String getDontBuyTime() {
                    return dontBuyTime;
                }

                public void setDontBuyTime(String dontBuyTime) {
                    this.dontBuyTime = dontBuyTime;
                }

                /**
                 * The large image URL is reached via getImageMap().getMobileUrlMap().getLarge();
                 * any link may be null.
                 */
                public static class ImageMapBean {
                    private MobileUrlMapBean mobileUrlMap;

                    public MobileUrlMapBean getMobileUrlMap() {
                        return mobileUrlMap;
                    }

                    public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                        this.mobileUrlMap = mobileUrlMap;
                    }

                    public static class MobileUrlMapBean {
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
        }

        /**
         * Learning statistics for the user; every counter is an int that reads 0 until set.
         */
        public static class UserBean {
            private int todayCount;
            private int continuityCount;
            private int finishCount;
            private int examNum;
            private int signNum;
            /**
             * A long, unlike the int counters beside it, so totals above the int range still fit;
             * no time unit is fixed in this class.
             */
            private long studyTotalTime;
            private String nickname;
            /**
             * nickname and avatar are Strings stored as given; avatar is not checked to be a URL.
             */
            private String avatar;
            /**
             * Reads 0 when unset, which cannot be told apart from a stored 0.
             */
            private int ranking;

            public int getTodayCount() {
                return todayCount;
            }

            public void setTodayCount(int todayCount) {
                this.todayCount = todayCount;
            }

            public int getContinuityCount() {
                return continuityCount;
            }

            public void setContinuityCount(int continuityCount) {
                this.continuityCount = continuityCount;
            }

            public int getFinishCount() {
                return finishCount;
            }

            public void setFinishCount(int finishCount) {
                this.finishCount = finishCount;
            }

            public int getExamNum() {
                return examNum;
            }

            public void setExamNum(int examNum) {
                this.examNum = examNum;
            }

            public int getSignNum() {
                return signNum;
            }

            public void setSignNum(int signNum) {
                this.signNum = signNum;
            }

            public long getStudyTotalTime() {
                return studyTotalTime;
            }

            public void setStudyTotalTime(long studyTotalTime) {
                this.studyTotalTime = studyTotalTime;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }
        }
    }

    /**
     * Declaring the three-argument constructor removes the implicit no-argument one, so new
     * StudyCenterBasicData() does not compile and every instance starts with all three values
     * supplied.
     */
    public static class StudyCenterBasicData {
        private String count;
        private String unit;
        private String item;

        /**
         * Converts count with String.valueOf, so 12 becomes "12" and -3 becomes "-3"; from then on
         * the field is text.
         */
        public StudyCenterBasicData(int count, String unit, String item) {
            this.count = String.valueOf(count);
            this.unit = unit;
            this.item = item;
        }

        public String getCount() {
            return count;
        }

        /**
         * Accepts any String, so after a call count need not hold digits, even though the
         * constructor only ever stores one.
         */
        public void setCount(String count) {
            this.count = count;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
    }
}
