/*
 * Wraps either a section header or a content row for the com.chad.library section adapters. For
 * content rows, getItemType tells the adapter which row type to use.
 */
package com.ralvovo.aileyundoctor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class SectionNormalMultipleEntity extends SectionMultiEntity<Object> implements MultiItemEntity {
    private int itemType;
    private boolean isMore;
    private String bottomStr;
    private Object content;

    /**
     * Header form: itemType stays 0 and content stays null.
     */
    public SectionNormalMultipleEntity(boolean isHeader, String header, boolean isMore, String bottomStr) {
        super(isHeader, header);
        this.isMore = isMore;
        this.bottomStr = bottomStr;
    }

    /**
     * Content form: isMore stays false and bottomStr stays null. content is passed to the
     * superclass and is also kept here for getContent.
     */
    public SectionNormalMultipleEntity(int itemType, Object content) {
        super(content);
        this.itemType = itemType;
        this.content = content;
    }

    public boolean isMore() {
        return isMore;
    }

    public String getBottomStr() {
        return bottomStr;
    }

    public Object getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
