/*
 * Binds hospital section entities to rows. The base section adapter picks the header layout or the
 * item layout per entry. Headers get their header text, and other entries get the wrapped
 * hospital's name.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.bean.HospitalSectionEntity;

import java.util.List;

public class HospitalListAdapter extends BaseSectionQuickAdapter<HospitalSectionEntity, BaseViewHolder> {
    public HospitalListAdapter(int layoutResId, int sectionHeadResId, List<HospitalSectionEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalSectionEntity item) {
        // item.t is the HospitalBean the entity was built from in requestHosList.
        helper.setText(R.id.hospital_name, item.t.getName());

    }

    @Override
    protected void convertHead(BaseViewHolder helper, HospitalSectionEntity item) {
        // Only header entries reach this method, and their text goes into baike_item_header.
        helper.setText(R.id.baike_item_header,item.header);
    }
}
