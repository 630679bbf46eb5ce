/*
 * Data holder for an article entry: title, info, modify date, picPath, and read and store figures,
 * each with a plain getter and setter.
 */
package com.ralvovo.ileyunlibrary.bean;

public class ArticleEntity {
    private String title;
    private String info;
    private String modifyDate;
    /**
     * readNumber and store are text, while readNum and storeNum below are boxed Integers that stay
     * null until set; each setter touches only its own field, so the text and number forms are not
     * kept in step.
     */
    private String readNumber;
    private String store;
    private Integer readNum;
    private Integer storeNum;
    private String picPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public Integer getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(Integer storeNum) {
        this.storeNum = storeNum;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
