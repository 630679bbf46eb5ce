/*
 * Immutable query for a page of articles. It holds a page number and size, a column id, a sort
 * value and a keyword, each set once by the constructor, and null arguments stay null.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class CMSArticleRequest {
    private Integer pageNum;
    private Integer pageSize;
    private Integer columnId;
    private String sort;
    private String keyword;

    public CMSArticleRequest(Integer pageNum, Integer pageSize, Integer columnId, String sort, String keyword) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.columnId = columnId;
        this.sort = sort;
        this.keyword = keyword;
    }
}
