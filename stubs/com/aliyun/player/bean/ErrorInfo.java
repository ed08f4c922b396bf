// Stand-in for the Aliyun Player SDK 5.x (vendor repo): an error reported to OnErrorListener.
package com.aliyun.player.bean;

public class ErrorInfo {
    private int code;
    private String msg;
    private String extra;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtra() {
        return extra;
    }

}
