/*
 * Public mutable fields with four constructors: each sets what and then as many values as are
 * given, in order. Values not passed stay null, so a receiver must switch on what before casting
 * obj, obj2 or obj3.
 */
package com.bokecc.room.drag.model;

/**
 * An EventBus message of the classroom: a code ({@link #what}) and up to three values.
 */
public class MyEBEvent {

    public int what;
    public Object obj;
    public Object obj2;
    public Object obj3;

    public MyEBEvent(int what) {
        this.what = what;
    }

    public MyEBEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public MyEBEvent(int what, Object obj, Object obj2) {
        this.what = what;
        this.obj = obj;
        this.obj2 = obj2;
    }

    public MyEBEvent(int what, Object obj, Object obj2, Object obj3) {
        this.what = what;
        this.obj = obj;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }
}
