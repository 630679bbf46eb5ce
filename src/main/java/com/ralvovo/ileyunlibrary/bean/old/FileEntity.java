/*
 * Selectable file row with a path, a title, a MIME type string, a checked flag and a separate
 * filePath.
 */
package com.ralvovo.ileyunlibrary.bean.old;

public class FileEntity {
    /**
     * path and filePath are independent fields. Setting one never updates the other.
     */
    private String path;
    private String title;
    private String mimeType;
    /**
     * Starts false and changes only through setChecked, so a new row always begins unchecked.
     */
    private boolean checked;
    private String filePath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
