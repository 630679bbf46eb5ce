/*
 * Immutable event value for the event bus: built once with a code, message and object, then only
 * read through getters, and isSuccess compares the code with SUCCESS_CODE.
 */
package com.ralvovo.ileyunlibrary.model;

/**
 * EventBus payload: a code telling what happened, a message and an optional object.
 */
public class BusMessageEvent {
    /** Code of a successful event (e.g. the web page title update). */
    public static final int SUCCESS_CODE = 200;

    private Integer code;
    private String msg;
    private Object object;

    public BusMessageEvent(Integer code, String message, Object object) {
        this.code = code;
        this.msg = message;
        this.object = object;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }

    public boolean isSuccess() {
        // The null check must come first, because comparing a null Integer with an int unboxes it
        // and throws. A null code simply counts as no success.
        return code != null && code == SUCCESS_CODE;
    }
}
