/*
 * Immutable request body with a single position value, fixed at construction and without
 * accessors.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class BannerRequest {
    private String position;

    public BannerRequest(String position) {
        this.position = position;
    }
}
