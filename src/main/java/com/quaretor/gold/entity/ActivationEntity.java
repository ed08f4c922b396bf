/*
 * Holds a server reply: a success flag, a message and a list of CourseBean items, each with an id
 * and a course name.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.activationComb, getActivationList (api/course/activationPackage, api/course/getCourseBuyCourseBuyRecordById):
 * the list reply carries the courses of the bought package that can be activated.
 */
public class ActivationEntity {
    private String message;
    private boolean success;
    /**
     * No setter exists for this list, and nothing in this class assigns it, so getEntity returns
     * null unless it is filled by other means.
     */
    private List<CourseBean> entity;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<CourseBean> getEntity() {
        return entity;
    }

    public static class CourseBean {
        private int id;
        private String courseName;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}
