/*
 * Serializable record of a user's profile, filled from outside. It holds numeric ids, token and
 * cookie strings, account and card values, name, sex, birthday, unit, department and post fields,
 * skill and text blurbs, and two link ids. Being Serializable, it can be put into a Bundle or
 * Intent as an extra or written with Java serialization. That works because every field is a
 * String or a boxed number, and any field added later must also be serializable.
 */
package com.ralvovo.ileyunlibrary.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * id and unitId are boxed Long. A missing value stays null rather than reading as zero, so
     * callers that unbox them must check for null first.
     */
    private Long id;
    private Long unitId;
    /**
     * token and cookies are opaque strings. Nothing here parses, expires or clears them, so a
     * stale value remains until setToken or setCookies replaces it.
     */
    private String token;
    private String cookies;
    private String account;
    private String visitCard;
    private String headPath;
    private String name;
    /**
     * Boxed Integer whose codes are chosen by whoever fills it. Null means the value was never
     * set.
     */
    private Integer sex;
    /**
     * Raw text with no format check.
     */
    private String birthDay;
    private String unitName;
    private String unitType;
    /**
     * departmentId and technicalPostId are strings, although id and unitId are numbers, so they
     * are matched as text.
     */
    private String departmentId;
    private String departmentName;
    private String technicalPostId;
    private String technicalPost;
    private String skilledIn;
    private String brief;
    private String synopsis;
    /**
     * openId and the device token field are only stored here. Their setters just assign and send
     * nothing anywhere.
     */
    private String openId;
    private String umengDeviceToken;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVisitCard() {
        return visitCard;
    }

    public void setVisitCard(String visitCard) {
        this.visitCard = visitCard;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTechnicalPostId() {
        return technicalPostId;
    }

    public void setTechnicalPostId(String technicalPostId) {
        this.technicalPostId = technicalPostId;
    }

    public String getTechnicalPost() {
        return technicalPost;
    }

    public void setTechnicalPost(String technicalPost) {
        this.technicalPost = technicalPost;
    }

    public String getSkilledIn() {
        return skilledIn;
    }

    public void setSkilledIn(String skilledIn) {
        this.skilledIn = skilledIn;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUmengDeviceToken() {
        return umengDeviceToken;
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        this.umengDeviceToken = umengDeviceToken;
    }
}
