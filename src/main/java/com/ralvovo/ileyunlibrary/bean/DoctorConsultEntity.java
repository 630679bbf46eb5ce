/*
 * Holds one doctor's consultation profile as a plain mutable bean. Each private field is read and
 * written only through its matching getter and setter, with no validation, defaults or derived
 * values. IDs, counts and switches use boxed types and the rest are Strings, so every field starts
 * as null until a setter is called. It implements Serializable, so an instance can be passed or
 * stored as a whole.
 */
package com.ralvovo.ileyunlibrary.bean;

import java.io.Serializable;

public class DoctorConsultEntity implements Serializable{
    private String skilledIn;
    private Integer reviewNum;
    private Integer consultNumber;
    /**
     * The price is kept as a String, not a number, so any arithmetic or comparison on it needs the
     * caller to parse it first; chatPrice and videoPrice below work the same way.
     */
    private String price;
    private String userName;
    /**
     * unitId and unitName are set independently, and nothing here keeps the name consistent with
     * the id.
     */
    private Long unitId;
    private String unitName;

    private Long userId;

    private String headPath;
    /*图文咨询*/
    private Integer picUnit;

    /**
     * memberId is a separate Long from userId; both stay null until set, and this class does not
     * link one to the other.
     */
    private Long memberId;

    /**
     * Each consultation mode keeps its own price String, and setting one leaves the others and the
     * general price untouched.
     */
    private String chatPrice;
    private String videoPrice;

    /**
     * These unit counts are stored beside the chat and video prices (picUnit is stored the same
     * way), but no rule tying a unit to its price is enforced here.
     */
    private Integer chatUnit;
    private Integer videoUnit;

    private String practitionerNumber;
    private String skilledInId;
    private String brief;
    //执业年限
    private String practitionerYear;
    private String attention;
    private String departmentName;
    /**
     * black, open and recom are Boolean objects, so their getters can return null; unboxing the
     * result directly, as in if (getBlack()), throws NullPointerException when the field was never
     * set.
     */
    private Boolean black;

    private Boolean open;
    private Boolean recom;

    private Integer consultReplyNumber;

    /**
     * timeType, startTime and endTime form one group of service-time settings. Chat and video each
     * have their own parallel switch, time type, start and end fields below, and each group is
     * read and written independently.
     */
    private Integer timeType;
    /**
     * Start and end times are plain Strings: no format is checked and nothing ensures the start
     * comes before the end.
     */
    private String startTime;
    private String endTime;
    /*文字咨询开关*/
    private Boolean chatOpen;
    /*文字咨询服务时间*/
    private Integer chatTimeType;
    private String chatStartTime;
    private String chatEndTime;
    /*视频咨询开关*/
    private Boolean videoOpen;
    /*视频咨询服务时间*/
    private Integer videoTimeType;
    private String videoStartTime;
    private String videoEndTime;

    public String getSkilledIn() {
        return skilledIn;
    }

    public void setSkilledIn(String skilledIn) {
        this.skilledIn = skilledIn;
    }

    public Integer getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(Integer reviewNum) {
        this.reviewNum = reviewNum;
    }

    public Integer getConsultNumber() {
        return consultNumber;
    }

    public void setConsultNumber(Integer consultNumber) {
        this.consultNumber = consultNumber;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getConsultReplyNumber() {
        return consultReplyNumber;
    }

    public void setConsultReplyNumber(Integer consultReplyNumber) {
        this.consultReplyNumber = consultReplyNumber;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Because the type is the Boolean wrapper rather than primitive boolean, the JavaBeans-style
     * accessor is getOpen, not isOpen. The same holds for the other Boolean fields.
     */
    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public Boolean getRecom() {
        return recom;
    }

    public void setRecom(Boolean recom) {
        this.recom = recom;
    }

    public String getPractitionerNumber() {
        return practitionerNumber;
    }

    public void setPractitionerNumber(String practitionerNumber) {
        this.practitionerNumber = practitionerNumber;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public String getPractitionerYear() {
        return practitionerYear;
    }

    public void setPractitionerYear(String practitionerYear) {
        this.practitionerYear = practitionerYear;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getSkilledInId() {
        return skilledInId;
    }

    public void setSkilledInId(String skilledInId) {
        this.skilledInId = skilledInId;
    }

    public Boolean getBlack() {
        return black;
    }

    public void setBlack(Boolean black) {
        this.black = black;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Integer getChatUnit() {
        return chatUnit;
    }

    public void setChatUnit(Integer chatUnit) {
        this.chatUnit = chatUnit;
    }

    public String getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(String chatPrice) {
        this.chatPrice = chatPrice;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public Integer getVideoUnit() {
        return videoUnit;
    }

    public void setVideoUnit(Integer videoUnit) {
        this.videoUnit = videoUnit;
    }

    public Integer getPicUnit() {
        return picUnit;
    }

    public void setPicUnit(Integer picUnit) {
        this.picUnit = picUnit;
    }

    public Boolean getChatOpen() {
        return chatOpen;
    }

    public void setChatOpen(Boolean chatOpen) {
        this.chatOpen = chatOpen;
    }

    public Boolean getVideoOpen() {
        return videoOpen;
    }

    public void setVideoOpen(Boolean videoOpen) {
        this.videoOpen = videoOpen;
    }

    public Integer getChatTimeType() {
        return chatTimeType;
    }

    public void setChatTimeType(Integer chatTimeType) {
        this.chatTimeType = chatTimeType;
    }

    public String getChatStartTime() {
        return chatStartTime;
    }

    public void setChatStartTime(String chatStartTime) {
        this.chatStartTime = chatStartTime;
    }

    public String getChatEndTime() {
        return chatEndTime;
    }

    public void setChatEndTime(String chatEndTime) {
        this.chatEndTime = chatEndTime;
    }

    public Integer getVideoTimeType() {
        return videoTimeType;
    }

    public void setVideoTimeType(Integer videoTimeType) {
        this.videoTimeType = videoTimeType;
    }

    public String getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(String videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public String getVideoEndTime() {
        return videoEndTime;
    }

    public void setVideoEndTime(String videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    public String getTechnicalPost() {
        return technicalPost;
    }

    public void setTechnicalPost(String technicalPost) {
        this.technicalPost = technicalPost;
    }

    public String getClinic() {
        return clinic;
    }

    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    /**
     * These three fields are declared after their accessors. Java allows fields anywhere in the
     * class body, so they start as null and behave like every other field.
     */
    private String technicalPost;
    private String clinic;
    private String goodAt;
}
