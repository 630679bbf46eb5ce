/*
 * Holds one consultation row as mutable fields with getters and setters and no logic. Numbers are
 * boxed, so any field left unset reads as null, and unboxing such a value into a primitive throws
 * NullPointerException.
 */
package com.ralvovo.aileyundoctor.bean;

public class ConsultBean {
    /**
     * id, memberId and userId are Long here but String in ConsultDetailItem, so joining the two
     * needs a conversion.
     */
    private Long id;
    private Long memberId;
    private Long userId;
    private String memberName;
    private Integer sex;
    private String age;
    private String headPath;
    /**
     * Null when unset, which is not the same as zero; a check written as getUnreplyNum() > 0
     * throws on null.
     */
    private Integer unreplyNum;
    private String content;
    /**
     * A String, so ordering rows by it compares text, not times.
     */
    private String lastestConsultDate;
    /**
     * consultType and status are bare Integers; no constants in this class name their values.
     */
    private Integer consultType;
    private Integer status;
    /**
     * userName and memberName are separate fields; setting one never changes the other.
     */
    private String userName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public Integer getUnreplyNum() {
        return unreplyNum;
    }

    public void setUnreplyNum(Integer unreplyNum) {
        this.unreplyNum = unreplyNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastestConsultDate() {
        return lastestConsultDate;
    }

    public void setLastestConsultDate(String lastestConsultDate) {
        this.lastestConsultDate = lastestConsultDate;
    }

    public Integer getConsultType() {
        return consultType;
    }

    public void setConsultType(Integer consultType) {
        this.consultType = consultType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
