/*
 * Models a two-level lesson catalog for an expandable list. Each top-level EntityBean is a row of
 * item type 0 at level 0, and each ChildCourseCatalogListBean beneath it is a row of item type 1.
 * The parent extends AbstractExpandableItem, whose inherited sub-item list is what expansion works
 * from. Parent and child carry the same lesson fields, but each declares its own MaterialBean and
 * CoursePlayRecordBean types. No method computes anything; every value is stored and returned as
 * given.
 */
package com.quaretor.gold.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Server reply of DemoApi.getLiveDetailCatalogData (api/course/loadLiveCatalog).
 */
public class LiveCourseDetailCatalogEntity {
    /**
     * The getter hands back this list itself, so changes made through it change this reply; it is
     * null when never set.
     */
    private List<EntityBean> entity;
    private boolean success;
    private String message;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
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

    /**
     * The type argument ties the inherited sub-item list to ChildCourseCatalogListBean, so only
     * child rows can sit beneath a parent; being a MultiItemEntity as well, it must supply both
     * getItemType and getLevel.
     */
    public static class EntityBean extends AbstractExpandableItem<EntityBean.ChildCourseCatalogListBean> implements MultiItemEntity {
        /**
         * setChildCourseCatalogList writes only this field; the sub-item list inherited from
         * AbstractExpandableItem stays unchanged until children are added through the base class.
         */
        private List<ChildCourseCatalogListBean> childCourseCatalogList;
        /**
         * This is EntityBean.MaterialBean, a type distinct from the same-shaped MaterialBean
         * nested in ChildCourseCatalogListBean; an object of one cannot be assigned to a field of
         * the other.
         */
        private MaterialBean material;
        private int id;
        private String lessonStartTime;
        private String lessonEndTime;
        /**
         * Held as a String, unlike the int id, so comparing it with an integer needs
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        private String courseId;
        private CoursePlayRecordBean coursePlayRecord;
        /**
         * Progress arrives as text, not a number; any arithmetic on it needs a parse that fails on
         * null or blank values.
         */
        private String progress;
        private String catalogName;
        /**
         * An int left unset reads 0, so a missing value cannot be told apart from an explicit 0;
         * the same holds for replay and materialId.
         */
        private int livePlayState;
        private int replay;
        private int materialId;
        private String timeStr;

        public List<ChildCourseCatalogListBean> getChildCourseCatalogList() {
            return childCourseCatalogList;
        }

        public void setChildCourseCatalogList(List<ChildCourseCatalogListBean> childCourseCatalogList) {
            this.childCourseCatalogList = childCourseCatalogList;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public void setMaterial(MaterialBean material) {
            this.material = material;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLessonStartTime() {
            return lessonStartTime;
        }

        public void setLessonStartTime(String lessonStartTime) {
            this.lessonStartTime = lessonStartTime;
        }

        public String getLessonEndTime() {
            return lessonEndTime;
        }

        public void setLessonEndTime(String lessonEndTime) {
            this.lessonEndTime = lessonEndTime;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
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

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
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

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        @Override
        public int getItemType() {
            // Fixed at 0 for every parent row; it must stay different from the child's 1, or a
            // multi-type list would lay out both kinds alike.
            return 0;
        }

        @Override
        public int getLevel() {
            // Every parent reports level 0, the top of the expandable hierarchy; children are not
            // expandable and have no level of their own.
            return 0;
        }

        /**
         * A leaf row: it implements only MultiItemEntity, so it can be shown but never expanded
         * further.
         */
        public static class ChildCourseCatalogListBean implements MultiItemEntity {
            /**
             * Exists only on child rows; nothing in these classes sorts by it, so children keep
             * the order in which they were stored.
             */
            private int sort;
            /**
             * Resolves to the MaterialBean nested in this class, not EntityBean.MaterialBean,
             * because the innermost declaration wins name lookup.
             */
            private MaterialBean material;
            private int id;
            private String lessonStartTime;
            private String lessonEndTime;
            /**
             * This is the child's own CoursePlayRecordBean; copying a parent's record into a child
             * needs a new object built field by field.
             */
            private CoursePlayRecordBean coursePlayRecord;
            private String progress;
            private String courseId;
            private String catalogName;
            private int livePlayState;
            private int materialId;
            private String timeStr;
            private int replay;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public void setMaterial(MaterialBean material) {
                this.material = material;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public void setLessonStartTime(String lessonStartTime) {
                this.lessonStartTime = lessonStartTime;
            }

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            public void setLessonEndTime(String lessonEndTime) {
                this.lessonEndTime = lessonEndTime;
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

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            public int getLivePlayState() {
                return livePlayState;
            }

            public void setLivePlayState(int livePlayState) {
                this.livePlayState = livePlayState;
            }

            public int getMaterialId() {
                return materialId;
            }

            public void setMaterialId(int materialId) {
                this.materialId = materialId;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public void setTimeStr(String timeStr) {
                this.timeStr = timeStr;
            }

            public int getReplay() {
                return replay;
            }

            public void setReplay(int replay) {
                this.replay = replay;
            }

            @Override
            public int getItemType() {
                // Always 1 for children, which is how a single list holding both parents and
                // children separates the two row kinds.
                return 1;
            }

            public static class MaterialBean {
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

            public static class CoursePlayRecordBean {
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
         * Same fields as the child's MaterialBean but a separate class; a change to one does not
         * reach the other, so edits must be made to both to keep them matching.
         */
        public static class MaterialBean {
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
         * Parent-level counterpart of the child's CoursePlayRecordBean, with the same shape but an
         * equally separate type.
         */
        public static class CoursePlayRecordBean {
            private int finish;

            public int getFinish() {
                return finish;
            }

            public void setFinish(int finish) {
                this.finish = finish;
            }
        }
    }
}
