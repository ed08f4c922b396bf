/*
 * T is erased at runtime, so BaseBean.class alone says nothing about the payload; a reflective
 * reader needs the full parameterized type, such as BaseBean<List<String>>.
 */
package com.quaretor.gold.entity;

/**
 * Common server reply: the success flag, a message and the payload of type T in "entity".
 */
public class BaseBean<T> {
    private String message;
    private boolean success;
    private T entity;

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

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
