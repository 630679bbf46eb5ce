/*
 * Holds one patient's display and lookup data for a grouped list: avatar path, name, age and sex
 * as strings, plus member, user and consultation ids as nullable Longs. Only the name can change
 * after construction.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A patient row under a tag header in MemberManageActivity (item type 1, the header's level + 1).
 */
public class GroupMember implements MultiItemEntity {
    private String headPath;
    private String memberName;
    private Long memberId;
    private Long userId;
    private Long consultId;
    private String sex;
    private String age;

    public GroupMember(String headPath, String memberName, Long memberId, Long userId, Long consultId, String sex, String age) {
        this.headPath = headPath;
        this.memberName = memberName;
        this.memberId = memberId;
        this.userId = userId;
        this.consultId = consultId;
        this.sex = sex;
        this.age = age;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Long getMemberId() {
        return memberId;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getConsultId() {
        return consultId;
    }

    /**
     * Always returns MemberGroupAdapter.TYPE_LEVEL_1, so a multi-type adapter treats every
     * instance as the same item type.
     */
    @Override
    public int getItemType() {
        return MemberGroupAdapter.TYPE_LEVEL_1;
    }
}
