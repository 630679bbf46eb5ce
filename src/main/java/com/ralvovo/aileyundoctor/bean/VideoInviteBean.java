/*
 * Holds an invitation's sponsor, a list of user ids, a fromGroup flag and a callType.
 */
package com.ralvovo.aileyundoctor.bean;

import java.util.List;

public class VideoInviteBean {
    private String sponsor;
    private List<String> userIdList;
    /**
     * These are primitives, unlike the boxed fields elsewhere. When unset, fromGroup reads false
     * and callType reads 0, so a missing value cannot be told apart from a real one.
     */
    private boolean fromGroup;
    private int callType;

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public List<String> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }

    public boolean isFromGroup() {
        return fromGroup;
    }

    public void setFromGroup(boolean fromGroup) {
        this.fromGroup = fromGroup;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
