/*
 * Banner item holding an image path, an image resource int and an image type string.
 */
package com.ralvovo.ileyunlibrary.bean.old;

public class BannerEntity {
    private String path;
    private int imageRes;
    private String imageType;

    /**
     * Leaves path and imageType null and imageRes at zero.
     */
    public BannerEntity() {
    }

    /**
     * Sets only path and imageRes. imageType stays null until setImageType runs.
     */
    public BannerEntity(String path, int imageRes) {
        this.path = path;
        this.imageRes = imageRes;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
