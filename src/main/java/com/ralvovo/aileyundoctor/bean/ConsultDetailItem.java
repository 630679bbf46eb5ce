/*
 * Holds one consultation's detail: the person's fields, tag and note text, a black flag, and a
 * message list of ConsultListItem. Every scalar except black is a String, ids and codes included,
 * so callers must convert before comparing with the Long ids of ConsultBean or TagMember. Nothing
 * here checks or links fields, and the list is stored and returned as the same reference.
 */
package com.ralvovo.aileyundoctor.bean;

import java.util.List;

public class ConsultDetailItem {
    /**
     * Ids are held as text, so "7" and "07" compare unequal.
     */
    private String id;
    private String memberId;
    private String userId;
    private String consultId;
    private String memberName;
    private String headPath;
    private String type;
    private String code;
    private String age;
    private String bak;
    private String tagName;
    /**
     * A boxed Boolean with three states: true, false, or null when never set. A test such as if
     * (getBlack()) throws on null.
     */
    private Boolean black;
    /**
     * Stored and returned as given; nothing here copies it, sorts it or checks it for null.
     */
    private List<ConsultListItem> consultList;
    /**
     * replyStatus is a String, unlike ConsultBean.status, which is an Integer.
     */
    private String replyStatus;
    /**
     * Has the same name as MainInfo.withDrawReason in ChatDetailBean, but the two beans are not
     * linked.
     */
    private String withDrawReason;
    private String userName;
    /**
     * Kept as text; any date parsing happens in callers.
     */
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Boolean getBlack() {
        return black;
    }

    public void setBlack(Boolean black) {
        this.black = black;
    }

    public List<ConsultListItem> getConsultList() {
        return consultList;
    }

    public void setConsultList(List<ConsultListItem> consultList) {
        this.consultList = consultList;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getWithDrawReason() {
        return withDrawReason;
    }

    public void setWithDrawReason(String withDrawReason) {
        this.withDrawReason = withDrawReason;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
