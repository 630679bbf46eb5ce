/*
 * Row of a sectioned list: the first constructor makes a header showing a title, and the second
 * makes an item wrapping a HospitalBean.
 */
package com.ralvovo.ileyunlibrary.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HospitalSectionEntity extends SectionEntity<HospitalBean> {

    public HospitalSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HospitalSectionEntity(HospitalBean t) {
        super(t);
    }
}
