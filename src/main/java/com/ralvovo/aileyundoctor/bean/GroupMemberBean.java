/*
 * Pairs a tag name with its TagMember list. Each TagMember also has its own tagName, and nothing
 * here keeps the two equal.
 */
package com.ralvovo.aileyundoctor.bean;

import java.util.List;

public class GroupMemberBean {
    private String tagName;
    private List<TagMember> memberList;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<TagMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TagMember> memberList) {
        this.memberList = memberList;
    }
}
