/*
 * Serializable bean for the latest app version. It holds the code, name, description text and
 * download url, each as a string set and read with no conversion or checks.
 */
package com.ralvovo.ileyunlibrary.model;

import java.io.Serializable;

/**
 * Latest app version as returned by api/apk/version.
 */
public class Version implements Serializable {
    /**
     * Kept as text, so a numeric comparison needs a conversion first. For example,
     * StringUtils.toInt gives 0 for text that is not a number.
     */
    private String versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
