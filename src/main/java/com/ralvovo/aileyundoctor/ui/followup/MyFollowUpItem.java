/*
 * Wraps either a follow-up template or a follow-up record, together with the view type
 * FollowUpAdapter uses to pick its layout. Only the bean matching the constructor used is set; the
 * other getter returns null.
 */
package com.ralvovo.aileyundoctor.ui.followup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvovo.aileyundoctor.bean.FollowUpBean;
import com.ralvovo.aileyundoctor.bean.FollowUpRecordBean;

/**
 * One follow-up row: type 1 holds a template, type 2 a record. The type picks the branch in
 * FollowUpAdapter.convert.
 */
public class MyFollowUpItem implements MultiItemEntity {
    private int itemType;
    private FollowUpBean followUpBean;
    private FollowUpRecordBean followUpRecordBean;

    /**
     * The caller supplies the type. It must be FollowUpAdapter.FOLLOW_TEMPLATE for convert to read
     * this bean, and FOLLOW_RECORD for the record constructor below.
     */
    public MyFollowUpItem(int itemType, FollowUpBean followUpBean) {
        this.itemType = itemType;
        this.followUpBean = followUpBean;
    }

    public MyFollowUpItem(int itemType, FollowUpRecordBean followUpRecordBean) {
        this.itemType = itemType;
        this.followUpRecordBean = followUpRecordBean;
    }

    public FollowUpBean getFollowUpBean() {
        return followUpBean;
    }

    public FollowUpRecordBean getFollowUpRecordBean() {
        return followUpRecordBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
