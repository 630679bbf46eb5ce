/*
 * Header row of a two-level expandable list: it holds a group name and, through
 * AbstractExpandableItem, its GroupMember children; returning TYPE_LEVEL_0 lets MemberGroupAdapter
 * pick the group layout for it.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvovo.aileyundoctor.ui.nav.patient.GroupMember;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberGroupAdapter;

public class GroupEntity extends AbstractExpandableItem<GroupMember> implements MultiItemEntity {
    private String groupName;

    public GroupEntity(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int getItemType() {
        return MemberGroupAdapter.TYPE_LEVEL_0;
    }
}
