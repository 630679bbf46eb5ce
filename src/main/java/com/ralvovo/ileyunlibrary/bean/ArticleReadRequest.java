/*
 * Holds one article id, set only through the constructor.
 */
package com.ralvovo.ileyunlibrary.bean;

public class ArticleReadRequest {
    private Long id;

    public ArticleReadRequest(Long id) {
        this.id = id;
    }
}
