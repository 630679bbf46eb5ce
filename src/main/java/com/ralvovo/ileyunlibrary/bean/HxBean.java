/*
 * Plain data holder for one record: an id, a consult id, a member name, a subject date with its
 * week and apm text, and a verification date. HxEntity wraps it as an item row of a sectioned
 * list.
 */
package com.ralvovo.ileyunlibrary.bean;

public class HxBean {
    /**
     * Ids are boxed Long, so they stay null until set instead of defaulting to zero as a primitive
     * would.
     */
    private Long id;
    private Long consultId;
    private String memberName;
    /**
     * Dates, week and apm are kept as raw strings. Nothing here parses them or checks their
     * format.
     */
    private String subjectDate;
    private String week;
    private String apm;
    private String verificationDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConsultId() {
        return consultId;
    }

    public void setConsultId(Long consultId) {
        this.consultId = consultId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSubjectDate() {
        return subjectDate;
    }

    public void setSubjectDate(String subjectDate) {
        this.subjectDate = subjectDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getApm() {
        return apm;
    }

    public void setApm(String apm) {
        this.apm = apm;
    }

    public String getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(String verificationDate) {
        this.verificationDate = verificationDate;
    }
}
