/*
 * Mutable holder for one group user's ids, display fields, unit id, type and three Boolean
 * add/remove flags. It has no logic, so keeping the values consistent is left to callers.
 */
package com.ralvovo.aileyundoctor.bean;

public class DoctorGroupUser {

    /**
     * All fields are boxed, so each starts null, and unboxing any of them before its setter runs
     * throws NullPointerException.
     */
    private Long    userId;//用户id
    private Long    groupUserId;//分组用户id
    private String     userName;//用户名
    private String     groupUserName;//分组用户名
    private String     technicalPost;//职称
    private Integer     status;//状态
    private String     headPath;//头像地址
    private Long    unitId;//科室id
    /**
     * The three flags are independent: nothing here stops isAdded, isPreAdded and isRemvoed from
     * all being true at once.
     */
    private Boolean   isAdded;//是否已经添加
    private Boolean   isPreAdded;//是否将要增加
    private Boolean   isRemvoed;//是否将要移除
    /**
     * type has no constraint; any Integer, including null, is stored.
     */
    private Integer type;
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(Long groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupUserName() {
        return groupUserName;
    }

    public void setGroupUserName(String groupUserName) {
        this.groupUserName = groupUserName;
    }

    public String getTechnicalPost() {
        return technicalPost;
    }

    public void setTechnicalPost(String technicalPost) {
        this.technicalPost = technicalPost;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    /**
     * Accessor names drop the field's is prefix, giving getAdded, getPreAdded and getRemvoed.
     */
    public Boolean getAdded() {
        return isAdded;
    }

    public void setAdded(Boolean added) {
        isAdded = added;
    }

    public Boolean getPreAdded() {
        return isPreAdded;
    }

    public void setPreAdded(Boolean preAdded) {
        isPreAdded = preAdded;
    }

    public Boolean getRemvoed() {
        return isRemvoed;
    }

    public void setRemvoed(Boolean remvoed) {
        isRemvoed = remvoed;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
