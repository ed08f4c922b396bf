/*
 * Pairs a socket message's type name with its payload, whose type T the reader picks for each
 * message type.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * A socket message whose data object is of type T.
 */
public class BaseData<T> {

    private String messageType;
    private T data;

    public String getMessageType() {
        return messageType;
    }

    public T getData() {
        return data;
    }
}
