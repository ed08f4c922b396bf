/*
 * Maps the details of one class as nested beans. EntityBean holds the class data in ClassesBean, a
 * share url, a member list and a joined flag, next to the usual success flag and message. Each
 * member nests a teacher name and a picture url three levels deep, through MemberBean,
 * ImageMapBean and MobileUrlMapBean, and only the large size is kept. Any nested object the reply
 * omits stays null, so each step of such a chain needs its own check. Values are held as received,
 * and nothing is derived.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getClassDetails (api/classes/info).
 */
public class ClassDetailEntity {
    private EntityBean entity;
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

    public static class EntityBean {
        private ClassesBean classes;
        private String shareUrl;
        /**
         * Null when the reply has no members. Each MemberListBean wraps exactly one MemberBean, so
         * a name is read with memberList.get(i).getMember().getTeacherName().
         */
        private List<MemberListBean> memberList;
        /**
         * A primitive boolean, so a reply without it reads as not joined rather than unknown.
         */
        private boolean joined;

        public ClassesBean getClasses() {
            return classes;
        }

        public void setClasses(ClassesBean classes) {
            this.classes = classes;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        public boolean isJoined() {
            return joined;
        }

        public void setJoined(boolean joined) {
            this.joined = joined;
        }

        public static class ClassesBean {
            /**
             * An int that reads 0 when the reply leaves it out, the same as a real 0.
             */
            private int classesType;
            /**
             * The course id is held alongside the class data. It is 0 when absent, which cannot be
             * told apart from a real id of 0.
             */
            private int courseId;
            private String name;
            /**
             * An int here, while topicCount beside it is a String and ClassAllEntity keeps
             * studentCount as a String; arithmetic on topicCount needs parsing first, as when "12"
             * becomes 12 through Integer.parseInt.
             */
            private int studentCount;
            private String summary;
            private String topicCount;

            public int getClassesType() {
                return classesType;
            }

            public void setClassesType(int classesType) {
                this.classesType = classesType;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStudentCount() {
                return studentCount;
            }

            public void setStudentCount(int studentCount) {
                this.studentCount = studentCount;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTopicCount() {
                return topicCount;
            }

            public void setTopicCount(String topicCount) {
                this.topicCount = topicCount;
            }
        }

        public static class MemberListBean {
            private MemberBean member;

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            public static class MemberBean {
                private ImageMapBean imageMap;
                private String teacherName;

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

                public static class ImageMapBean {
                    /**
                     * This ImageMapBean and its MobileUrlMapBean are separate types from the ones
                     * nested in ClassAllEntity, even though they share names, so values cannot be
                     * assigned between the two without copying.
                     */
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
    }
}
