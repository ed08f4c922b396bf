/*
 * Wraps a list of script records in the same success, message and entity envelope as the other
 * reply classes here, but both the outer class and its nested EntityBean implement Serializable.
 * Fields are stored and returned as given, so the list is shared by reference with whoever set it.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply of DemoApi.findMobilePatientScriptInfoList (api/osce/patient/findMobilePatientScriptInfoList).
 */
public class ScriptInfoListBean implements Serializable {
    private boolean success;
    private String message;
    /**
     * May be null when unset; an empty list and a missing one are separate cases for the caller.
     */
    private List<EntityBean> entity;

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

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * Must stay Serializable along with the outer class, because serializing the outer object also
     * serializes the list and each element in it; adding a field of a non-serializable type here
     * would make that fail with NotSerializableException.
     */
    public static class EntityBean implements Serializable {
        private String name;
        /**
         * Held as an int that defaults to 0 when unset, while age next to it is kept as a String
         * and never parsed here.
         */
        private int gender;
        private String age;
        /**
         * lifeBackgroud and workBackgroud are used as spelled by their getters and setters;
         * renaming a field means renaming its accessors and every caller.
         */
        private String lifeBackgroud;
        private String workBackgroud;
        private String scriptInfo;
        private String examineeProblem;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getLifeBackgroud() {
            return lifeBackgroud;
        }

        public void setLifeBackgroud(String lifeBackgroud) {
            this.lifeBackgroud = lifeBackgroud;
        }

        public String getWorkBackgroud() {
            return workBackgroud;
        }

        public void setWorkBackgroud(String workBackgroud) {
            this.workBackgroud = workBackgroud;
        }

        public String getScriptInfo() {
            return scriptInfo;
        }

        public void setScriptInfo(String scriptInfo) {
            this.scriptInfo = scriptInfo;
        }

        public String getExamineeProblem() {
            return examineeProblem;
        }

        public void setExamineeProblem(String examineeProblem) {
            this.examineeProblem = examineeProblem;
        }
    }
}
