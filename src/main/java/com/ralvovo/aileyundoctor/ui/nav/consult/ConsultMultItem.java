/*
 * Wraps one row for a multi-type adapter: an integer item type plus one payload. The payload is a
 * main info object, a consult list item or a text string, depending on which constructor is used.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvovo.aileyundoctor.bean.ChatDetailBean;
import com.ralvovo.aileyundoctor.bean.ConsultListItem;

public class ConsultMultItem implements MultiItemEntity {
    /**
     * Stored boxed, but getItemType unboxes it, so a null type given to a constructor throws
     * NullPointerException when the type is read.
     */
    private Integer itemType;

    public ChatDetailBean.MainInfo getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(ChatDetailBean.MainInfo mainInfo) {
        this.mainInfo = mainInfo;
    }

    private String content;
    private ChatDetailBean.MainInfo mainInfo;

    private ConsultListItem consultListItem;
    /**
     * Each constructor sets only its own payload. The other two stay null until a setter fills
     * them.
     */
    public ConsultMultItem(Integer itemType, ChatDetailBean.MainInfo mainInfo) {
        this.itemType = itemType;
        this.mainInfo = mainInfo;
    }

    public ConsultMultItem(Integer itemType, ConsultListItem consultListItem) {
        this.itemType = itemType;
        this.consultListItem = consultListItem;
    }

    public ConsultMultItem(Integer itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Returns the type given at construction. The adapter uses it to choose the layout for this
     * row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public ConsultListItem getConsultListItem() {
        return consultListItem;
    }

    public void setConsultListItem(ConsultListItem consultListItem) {
        this.consultListItem = consultListItem;
    }
}
