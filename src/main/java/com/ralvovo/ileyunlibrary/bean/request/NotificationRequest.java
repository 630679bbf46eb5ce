/*
 * Immutable paged query holding a type plus a page number and size, each stored exactly as passed.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class NotificationRequest {
    private String type;
    private Integer pageNum;
    private Integer pageSize;

    public NotificationRequest(String type, Integer pageNum, Integer pageSize) {
        this.type = type;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
