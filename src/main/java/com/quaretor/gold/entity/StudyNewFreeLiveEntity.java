/*
 * Holds a reply made of a success flag, a message and a list of live course entries, each entry
 * carrying a nested set of room parameters. Every class is a plain holder: setters store values as
 * given and getters return the same references, with no validation, copying or derived state.
 * Callers check isSuccess before walking getEntity, because an unset reply leaves success false
 * and entity null.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.getFreeLive (/api/index/queryOpenCourseList).
 */
public class StudyNewFreeLiveEntity {
    /**
     * Null until set, and getEntity returns this same list, so adding or removing items through
     * the getter changes the reply itself.
     */
    private List<EntityBean> entity;
    /**
     * A primitive, so it reads false both when the server reports failure and when the key never
     * arrived.
     */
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
     * One live course entry; roomId appears both here and inside tliveParams as two independent
     * fields that nothing keeps in step.
     */
    public static class EntityBean {
        private TliveParamsBean tliveParams;
        private String playType;
        private String roomId;
        private String studentCode;
        private String liveAccount;
        private String courseName;
        /**
         * Open and end times stay as raw strings, and no parsing or ordering happens here, so
         * comparing or formatting them is up to the caller.
         */
        private String openTime;
        private String endTime;
        /**
         * An int, so a missing teacher id reads as 0 rather than null.
         */
        private int teacherId;

        public TliveParamsBean getTliveParams() {
            return tliveParams;
        }

        public void setTliveParams(TliveParamsBean tliveParams) {
            this.tliveParams = tliveParams;
        }

        public String getPlayType() {
            return playType;
        }

        public void setPlayType(String playType) {
            this.playType = playType;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public void setStudentCode(String studentCode) {
            this.studentCode = studentCode;
        }

        public String getLiveAccount() {
            return liveAccount;
        }

        public void setLiveAccount(String liveAccount) {
            this.liveAccount = liveAccount;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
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

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        /**
         * Groups the room parameters; expiresIn and timeStamp are kept as strings, so any
         * arithmetic on them needs a parse by the caller, and that parse throws
         * NumberFormatException on non-numeric text when done with Long.parseLong.
         */
        public static class TliveParamsBean {
            private String roomId;
            private String userId;
            private String expiresIn;
            private String safeKey;
            private String timeStamp;

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getExpiresIn() {
                return expiresIn;
            }

            public void setExpiresIn(String expiresIn) {
                this.expiresIn = expiresIn;
            }

            public String getSafeKey() {
                return safeKey;
            }

            public void setSafeKey(String safeKey) {
                this.safeKey = safeKey;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }
        }
    }
}
