/*
 * Data holder with a url and three int values (objectId, catalog, commentCount), each with a
 * getter and setter. The ints read 0 until set, so a 0 cannot be told apart from a missing value.
 */
package com.ralvovo.ileyunlibrary.bean;

public class Active {
    private String url;
    private int objectId;
    private int catalog;
    private int commentCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getCatalog() {
        return catalog;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
