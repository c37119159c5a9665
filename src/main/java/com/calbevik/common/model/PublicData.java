package com.calbevik.common.model;

/**
 * Every backend answer: code 200 means success, msg says why not, data is the payload.
 */
public class PublicData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
