/*
 * Row model for MyCollectAdapter that pairs a type code from the adapter's constants with the
 * ArticleEntity the class and news branches read. The adapter uses getItemType to pick the row
 * layout and the convert branch.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvovo.ileyunlibrary.bean.ArticleEntity;

public class MyCollectItem implements MultiItemEntity {
    private int itemType;
    private ArticleEntity articleEntity;

    public MyCollectItem(int itemType, ArticleEntity articleEntity) {
        this.itemType = itemType;
        this.articleEntity = articleEntity;
    }

    public ArticleEntity getArticleEntity() {
        return articleEntity;
    }

    public void setArticleEntity(ArticleEntity articleEntity) {
        this.articleEntity = articleEntity;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
