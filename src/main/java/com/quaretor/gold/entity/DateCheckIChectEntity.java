package com.quaretor.gold.entity;

public class DateCheckIChectEntity {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
