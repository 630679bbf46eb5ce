/*
 * Data holder for a banner with a numeric id, an int type and an href string; type reads 0 and
 * href null until set.
 */
package com.ralvovo.ileyunlibrary.bean;

public class Banner {
    private long id;
    private int type;
    private String href;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
