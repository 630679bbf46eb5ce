/*
 * Holds one message of a consultation as mutable fields with no logic; ConsultDetailItem keeps a
 * list of these.
 */
package com.ralvovo.aileyundoctor.bean;

import java.util.List;

public class ConsultListItem {
    /**
     * A Long here, while the parent ConsultDetailItem uses String ids.
     */
    private Long id;
    private String content;
    private String createDate;
    private String timeLen;
    /**
     * Two avatar paths sit side by side, and nothing here picks which one applies.
     */
    private String memberHeadPath;
    private String userHeadPath;
    private Long userId;
    private String userName;
    /**
     * userType is plain text; nothing here limits its values.
     */
    private String userType;
    /**
     * fileList and filePaths are independent: setting one never updates the other, so a caller
     * that reads only one may miss files held in the other.
     */
    private List<String> fileList;
    /**
     * A single String, set against fileList's List<String>.
     */
    private String filePaths;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(String timeLen) {
        this.timeLen = timeLen;
    }

    public String getMemberHeadPath() {
        return memberHeadPath;
    }

    public void setMemberHeadPath(String memberHeadPath) {
        this.memberHeadPath = memberHeadPath;
    }

    public String getUserHeadPath() {
        return userHeadPath;
    }

    public void setUserHeadPath(String userHeadPath) {
        this.userHeadPath = userHeadPath;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }
}
