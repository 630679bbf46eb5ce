/*
 * Sectioned list row that is either a header with its title or an item holding one MsgBean.
 */
package com.ralvovo.ileyunlibrary.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MsgEntity extends SectionEntity<MsgBean> {

    public MsgEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MsgEntity(MsgBean t) {
        super(t);
    }
}
