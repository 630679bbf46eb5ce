/*
 * Immutable request holding a position and a nullable recommend flag, set once at construction.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class CMSRequest {
    private String position;
    private Boolean recommend;

    public CMSRequest(String position, Boolean recommend) {
        this.position = position;
        this.recommend = recommend;
    }
}
