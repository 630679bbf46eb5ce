/*
 * Data holder for one message row: a code, member and user ids, a consult id, the
 * lastestConsultDate string, a name, the content text and a headPath. MsgEntity wraps it for a
 * sectioned list.
 */
package com.ralvovo.ileyunlibrary.bean;

public class MsgBean {
    private String code;
    private String memberId;
    private String userId;
    /**
     * consultId is the only numeric field, a boxed Long that stays null until set. The other ids
     * are strings, so compare them as text.
     */
    private Long consultId;
    /**
     * Stored exactly as set. No date parsing or validation happens here.
     */
    private String lastestConsultDate;
    private String name;
    private String content;
    private String headPath;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Long getConsultId() {
        return consultId;
    }

    public void setConsultId(Long consultId) {
        this.consultId = consultId;
    }

    public String getLastestConsultDate() {
        return lastestConsultDate;
    }

    public void setLastestConsultDate(String lastestConsultDate) {
        this.lastestConsultDate = lastestConsultDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
}
