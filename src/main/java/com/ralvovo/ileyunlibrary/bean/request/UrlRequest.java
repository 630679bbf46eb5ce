/*
 * Request body wrapping one url string, fixed at construction.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class UrlRequest {
    private String url;

    public UrlRequest(String url) {
        this.url = url;
    }
}
