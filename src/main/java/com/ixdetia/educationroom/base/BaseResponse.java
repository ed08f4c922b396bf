/*
 * Wraps a server answer as a generic envelope: an ErrorInfoBean with the status code and message
 * sits next to a payload whose type T each reader chooses, and no field has a setter.
 */
package com.ixdetia.educationroom.base;

/**
 * A server answer: its error info and the data of type T.
 */
public class BaseResponse<T> {

    private ErrorInfoBean error_info;
    private T data;

    public ErrorInfoBean getError_info() {
        return error_info;
    }

    public T getData() {
        return data;
    }

    /**
     * errno 1 means success; error holds the message of a failure.
     */
    public static class ErrorInfoBean {
        private int errno;
        private String error;

        public int getErrno() {
            return errno;
        }

        public String getError() {
            return error;
        }
    }
}
