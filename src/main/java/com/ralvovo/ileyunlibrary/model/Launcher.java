/*
 * Serializable bean for a cached splash advert. It holds the image url, the link the advert opens,
 * the local save path and an expired flag, all set and read through plain accessors with no
 * checks.
 */
package com.ralvovo.ileyunlibrary.model;

import java.io.Serializable;

/**
 * Cached splash advert (JSON-cached under the key "Launcher").
 */
public class Launcher implements Serializable {
    private String imgUrl;
    private String href;
    private String savePath;
    /**
     * A new Launcher starts with Java's default of false, so it counts as not expired until set.
     */
    private boolean expired;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
