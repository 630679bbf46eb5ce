/*
 * Holds one reply's id, author id, name and creation time as plain fields with no logic. The ids
 * are boxed Long, so unset ones read as null, and the time stays as text.
 */
package com.ralvovo.aileyundoctor.bean;

public class ConsultReplyBean {
    private Long id;
    private Long userId;
    private String userName;
    private String createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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
