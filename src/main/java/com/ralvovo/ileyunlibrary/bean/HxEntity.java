/*
 * Sectioned list row that is either a header with a title or an item carrying one HxBean.
 */
package com.ralvovo.ileyunlibrary.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HxEntity extends SectionEntity<HxBean> {

    public HxEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HxEntity(HxBean t) {
        super(t);
    }
}
